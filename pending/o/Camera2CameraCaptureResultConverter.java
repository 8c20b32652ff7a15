/*
 * Reads one object's entries from a token reader into a name string, a boolean flag and a list of
 * items, and returns them as a ParseResult once the reader reports no further entries. Each name
 * is matched by position in the three-key option set. Array elements are handed to ItemParser
 * together with the same read context.
 */
package o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Camera2CameraCaptureResultConverter
{

    // Keys: name, hidden flag, item array.
    private static TokenReader.NameOptions names = TokenReader.NameOptions.of("nm","hd","it");

    static ParseResult parse(TokenReader tokenreader, ReadContext readcontext)
            throws IOException
    {
        // Keys that never appear leave the name null, the flag false and the list empty in the
        // result.
        String s = null;
        List<Item> list = new ArrayList<Item>();
        boolean flag = false;
        do
        {
            // The object's begin and end tokens are not consumed here.
            if (!tokenreader.hasNext())
            {
                return new ParseResult(s, list, flag);
            }
            switch (tokenreader.selectName(names))
            {
                default:
                    // Skipping the value of an unrecognised name keeps the reader positioned at
                    // the next name.
                    tokenreader.skipValue();
                    break;

                case 0:
                    s = tokenreader.nextString();
                    break;

                case 1:
                    flag = tokenreader.nextBoolean();
                    break;

                case 2:
                    tokenreader.beginArray();
                    while (tokenreader.hasNext())
                    {
                        Item item = ItemParser.parse(tokenreader, readcontext);
                        // Null items are dropped, so the list can be shorter than the array.
                        if (item != null)
                        {
                            list.add(item);
                        }
                    }
                    tokenreader.endArray();
                    break;
            }
        } while (true);
    }
}
