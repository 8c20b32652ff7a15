package o;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

/** The type of {@link ConnectionParams#signatures}, for its list adapter. */
public class SignatureListType extends TypeToken<ArrayList<String>> {
}
