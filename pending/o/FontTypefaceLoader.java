/*
 * Picks the font variant closest to a requested style and turns it into a Typeface, either from a
 * content URI or from a resource family. Both paths use the same weight-and-italic scoring, then
 * load the chosen font by copying its bytes into a temporary file that is deleted once the
 * Typeface is built. Typefaces built from a family are kept in a concurrent map keyed by native
 * handle, so cachedReceiver can map a Typeface back to its family.
 */
package o;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

class FontTypefaceLoader {
  /**
   * Lets findBestMatch score any font description using only its weight and italic flag.
   */
  interface FontMatcher<T> {
    int weight(T font);

    boolean isItalic(T font);
  }

  /**
   * Keyed by the handle from nativeInstance; a key of 0 is never stored, so a typeface whose
   * handle cannot be read is not cached.
   */
  private ConcurrentHashMap<Long, FontResourceEntries.FamilyEntry> typefaceCache 
      = new ConcurrentHashMap<>();

  // Reads the native handle of a typeface; 0 when it is not available.
  private static long nativeInstance(Typeface typeface) {
    if (typeface == null) {
      return 0;
    }
    try {
      // Reads a private framework field by reflection; if the field is absent or inaccessible, the
      // catch yields 0, which callers treat as no key.
      Field nativeInstField = Typeface.class.getDeclaredField("native_instance");
      nativeInstField.setAccessible(true);
      return ((Number) nativeInstField.get(typeface)).longValue();
    } catch (NoSuchFieldException | IllegalAccessException e) {
      return 0;
    }
  }

  private static <T> T findBestMatch(T[] array, int style, FontMatcher<T> matcher) {
    // Regular requests target weight 400 and bold ones 700. The score doubles the weight gap and
    // adds 1 for an italic mismatch, so italics only decide between fonts at equal weight
    // distance: for BOLD|ITALIC, an upright 700 font scores 1 and beats a 600 italic, which scores
    // 200.
    int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
    boolean isItalic = (style & Typeface.ITALIC) != 0;
    int bestScore = Integer.MAX_VALUE;
    T bestMatch = null;
    for (T font : array) {
      int currentScore = Math.abs(matcher.weight(font) - targetWeight) * 2
            + (matcher.isItalic(font) == isItalic ? 0 : 1);
      // Strictly greater keeps the earliest of tied fonts; an empty array returns null.
      if (bestMatch == null || bestScore > currentScore) {
        bestScore = currentScore;
        bestMatch = font;
      }
    }
    return bestMatch;
  }

  protected ProvidedFonts.FontFile findBestFont(ProvidedFonts.FontFile[] fonts, int style) {
    return findBestMatch(fonts, style, new FontMatcher<ProvidedFonts.FontFile>() {
        @Override
        public int weight(ProvidedFonts.FontFile font) {
          return font.getWeight();
        }

        @Override
        public boolean isItalic(ProvidedFonts.FontFile font) {
          return font.isItalic();
        }
    });
  }

  protected Typeface createTypefaceFromStream(Context context, InputStream is) {
    // The font is loaded from a path, so the stream is first copied into a temporary file; no file
    // or a failed copy gives null.
    File tmpFile = FontFileUtils.createTempFile(context);
    if (tmpFile == null) {
      return null;
    }
    try {
      if (FontFileUtils.copyStreamToFile(tmpFile, is)) {
        return Typeface.createFromFile(tmpFile.getPath());
      }
      return null;
    } catch (RuntimeException e) {
      return null;
    } finally {
      // Runs on every exit, after createFromFile has returned.
      tmpFile.delete();
    }
  }

  public Typeface createTypeface(Context context,
      CancellationSignal cancellationSignal,
      ProvidedFonts.FontFile[] selectedFonts,
      int style) {
    if (selectedFonts.length <= 0) {
      return null;
    }

    // Only the single best-scoring font is opened; the others in the array are not used.
    ProvidedFonts.FontFile mostSuitableFont = findBestFont(selectedFonts, style);
    ContentResolver resolver = context.getContentResolver();
    InputStream is = null;
    try {
      is = resolver.openInputStream(mostSuitableFont.getUri());
      return createTypefaceFromStream(context, is);
    } catch (IOException e) {
      return null;
    } finally {
      FontFileUtils.closeQuietly(is);
    }
  }

  private FontResourceEntries.FileEntry findBestFont(FontResourceEntries.FamilyEntry family, int style) {
    return findBestMatch(family.getEntries(), style, new FontMatcher<FontResourceEntries.FileEntry>() {

        @Override
        public int weight(FontResourceEntries.FileEntry font) {
          return font.getWeight();
        }

        @Override
        public boolean isItalic(FontResourceEntries.FileEntry font) {
          return font.isItalic();
        }

    });
  }

  public Typeface createFromFamily(Context context,
                                           FontResourceEntries.FamilyEntry family, Resources res, int style) {
    // A family with no entries yields null here and so no typeface.
    FontResourceEntries.FileEntry bestFont = findBestFont(family, style);
    if (bestFont == null) {
      return null;
    }
    Typeface typeface =  TypefaceFactory.createFromResourceFontFile(
            context,
            res,
            bestFont.getResourceId(),
            bestFont.getFileName(),
            style);
    // Records which family produced this typeface so cachedReceiver can find it later by native
    // handle.
    cache(typeface, family);
    return typeface;
  }

  public Typeface createFromResources(Context context, Resources resources,
             int id, String path, int style) {
    File tmpFile = FontFileUtils.createTempFile(context);
    if (tmpFile == null) {
      return null;
    }
    try {
      if (FontFileUtils.copyResourceToFile(tmpFile, resources, id)) {
        return Typeface.createFromFile(tmpFile.getPath());
      }
      return null;
    } catch (RuntimeException e) {
      return null;
    } finally {
      tmpFile.delete();
    }
  }


  FontResourceEntries.FamilyEntry cachedReceiver(Typeface typeface) {
    long key = nativeInstance(typeface);
    if (key == 0) {
      return null;
    }
    return typefaceCache.get(key);
  }

  private void cache(Typeface typeface, FontResourceEntries.FamilyEntry definition) {
    long key = nativeInstance(typeface);
    if (key == 0) {
      return;
    }
    typefaceCache.put(key, definition);
  }
}
