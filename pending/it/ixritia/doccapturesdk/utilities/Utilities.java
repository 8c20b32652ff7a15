/*
 * Static helpers for a document-capture flow. They turn org.json trees into plain Java lists and
 * maps, store, load and shrink JPEG bitmaps in the app's private files directory, look up strings
 * in a map with a fallback to string resources, scale bitmaps, read the app's version name and
 * delete a fixed set of files. toList and toMap call each other to walk nested JSON. The two
 * JPEG-writing methods share one size rule: a file over 9500 KB is re-encoded at a JPEG quality
 * that drops by 5 per pass. Null or empty arguments to the file and bitmap methods end in a
 * DocCaptureException with an error code, while getStringValue logs and returns null.
 */
package it.ixritia.doccapturesdk.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import it.ixritia.doccapturesdk.core.util.StringDecrypter;
import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;
import it.ixritia.doccapturesdk.exception.DocCaptureException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utilities
{
    private static NetworkInfo networkInfo;
    private static ConnectivityManager connectivityManager;
    private static final String logTag = "";

    /**
     * Copies a JSONArray into an ArrayList in index order, replacing each nested array or object
     * with its own converted List or Map; other values, including JSONObject.NULL, are kept as
     * they are. For example, [1,[2],{"a":3}] becomes [1, [2], {a=3}].
     */
    public static List<Object> toList(JSONArray arr) throws JSONException
    {
        List<Object> list = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            Object value = arr.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Copies every key of a JSONObject into a HashMap, converting nested values the same way as
     * toList, so the result holds no org.json containers. Key order is not kept.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();

        Iterator<String> keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    // save data
    public static void saveBitmapToInternalStorage(Bitmap bitmap, Context context, String fileName, int quality) throws  DocCaptureException
    {
        String logDebugPrefix = StringDecrypter.decrypt("");

        if (bitmap == null)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, LayoutUtilities.decrypt(""));
        }
        if (context == null)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, StringDecrypter.decrypt(""));
        }
        if (fileName == null)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, LayoutUtilities.decrypt(""));
        }
        if (fileName.length()==0)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_EMPTY_OBJECT, StringDecrypter.decrypt(""));
        }
        boolean done = false;

        try
        {

            File file = context.getFileStreamPath(fileName);
            if(file!=null)
            {
                if (file.exists())
                {
                    boolean fileDeleted = file.delete();
                    Log.d(logTag, logDebugPrefix + LayoutUtilities.decrypt("") + Boolean.toString(fileDeleted));
                }
            }
            FileOutputStream outputStream = context.openFileOutput(fileName,0); //Use Context.MODE_PRIVATE = 0 for default.

            // done holds the result of the most recent compress call, so the check after the size
            // loop sees only the final write.
            done = bitmap.compress(Bitmap.CompressFormat.JPEG, 100-quality, outputStream);
            outputStream.close();

            // The size is read after close so that all written bytes are counted. Dividing by 1024
            // gives KB; for example, 10,240,000 bytes is 10000 KB, which is over the 9500 KB
            // limit.
            float imageSizeKB = (float)((float) file.length() / 1024.0);
            Log.d(StringDecrypter.decrypt(""), LayoutUtilities.decrypt("") + fileName + StringDecrypter.decrypt("") + imageSizeKB + LayoutUtilities.decrypt(""));

            if (imageSizeKB > 9500) {  // > 9500 KB
                int compressionRatio = 100 - quality;
                // The first pass repeats the starting quality, and each pass then lowers it by 5
                // until the file is at most 9500 KB or the quality reaches 0. With quality 10 the
                // passes run at 90, 85, 80 and so on, with 5 as the lowest quality tried.
                do {
                    file = context.getFileStreamPath(fileName);
                    outputStream = context.openFileOutput(fileName, 0);
                    done = bitmap.compress(Bitmap.CompressFormat.JPEG, compressionRatio, outputStream);
                    outputStream.close();
                    imageSizeKB = (float) ((float) file.length() / 1024.0);
                    Log.d(StringDecrypter.decrypt(""), "" + imageSizeKB + LayoutUtilities.decrypt(""));
                    compressionRatio -= 5;
                } while (imageSizeKB > 9500 && compressionRatio > 0);
            }
            if (!done)
            {
                throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_SAVING_IMAGE, StringDecrypter.decrypt(""));
            }
        } catch (FileNotFoundException e)
        {
            // FileNotFoundException is a subclass of IOException, so it must be caught first. Both
            // become ERROR_ON_SAVING_IMAGE with the exception message appended.
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_SAVING_IMAGE, LayoutUtilities.decrypt("") + e.getMessage());
        }
        catch (IOException e)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_SAVING_IMAGE, StringDecrypter.decrypt("") + e.getMessage());
        }
    }
    /**
     * Returns the bitmap decoded from the named private file. BitmapFactory.decodeStream returns
     * null for data it cannot decode, so a caller can get null without an exception, while a
     * missing file gives ERROR_ON_LOADING_IMAGE.
     */
    public static Bitmap loadBitmapFromInternalStorage(Context context , String fileName) throws  DocCaptureException
    {
        Bitmap b = null;
        if (context == null)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, StringDecrypter.decrypt(""));
        }
        if (fileName == null)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT,LayoutUtilities.decrypt(""));
        }
        if (fileName.length()==0)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_EMPTY_OBJECT, StringDecrypter.decrypt(""));
        }
        try
        {
            FileInputStream inputStream = context.openFileInput(fileName);
            b = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (FileNotFoundException e)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_LOADING_IMAGE,LayoutUtilities.decrypt("") + e.getMessage());
        }
        catch (IOException e)
        {

            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_LOADING_IMAGE, StringDecrypter.decrypt("") + e.getMessage());
        }
        return b;
    }
    /**
     * Shrinks an already saved image in place. It returns only true; every failure is thrown
     * instead.
     */
    public static boolean compressImage(Context context , String fileName, int quality) throws  DocCaptureException
    {
        String logDebugPrefix = LayoutUtilities.decrypt("");

        if (context == null)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, StringDecrypter.decrypt(""));
        }
        if (fileName == null)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT,LayoutUtilities.decrypt(""));
        }
        if (fileName.length()==0)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_EMPTY_OBJECT, StringDecrypter.decrypt(""));
        }
        try
        {
            boolean done = false;
            File file = context.getFileStreamPath(fileName);
            if (file == null)
            {
                throw new FileNotFoundException();
            }
            // File.length is 0 for a file that does not exist, so a missing file skips the loop
            // and the method still returns true.
            float imageSizeKB = (float)((float) file.length() / 1024.0);
            Log.d(LayoutUtilities.decrypt(""), StringDecrypter.decrypt("") + fileName + LayoutUtilities.decrypt("") + imageSizeKB + StringDecrypter.decrypt(""));

            if (imageSizeKB > 9500)
            {  // > 9500 KB

                int compressionRatio = 100 - quality;
                do
                {
                    file = context.getFileStreamPath(fileName);
                    FileInputStream inputStream = context.openFileInput(fileName);
                    // Each pass decodes the file written by the previous pass, so JPEG losses add
                    // up from pass to pass. saveBitmapToInternalStorage instead re-encodes the
                    // same in-memory bitmap on each pass.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // The old file is deleted only after it has been decoded into memory, then
                    // rewritten under the same name.
                    file.delete();
                    FileOutputStream fileStream = context.openFileOutput(fileName, 0);
                    done = bitmap.compress(Bitmap.CompressFormat.JPEG, compressionRatio, fileStream);
                    if (!done)
                    {
                        throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_SAVING_IMAGE, LayoutUtilities.decrypt(""));
                    }
                    inputStream.close();
                    fileStream.close();

                    imageSizeKB = (float) ((float) file.length() / 1024.0);
                    Log.d(StringDecrypter.decrypt(""), LayoutUtilities.decrypt("") + compressionRatio + StringDecrypter.decrypt("") + imageSizeKB + LayoutUtilities.decrypt(""));
                    // With quality 0 the passes run at 100, 95 and so on down to 5, at most 20
                    // passes.
                    compressionRatio -= 5;
                } while (imageSizeKB > 9500 && compressionRatio > 0);
            }

            return true;
        }
        catch (FileNotFoundException e)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_SAVING_IMAGE,StringDecrypter.decrypt("") + e.getMessage());
        }
        catch (IOException e)
        {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_ON_SAVING_IMAGE,LayoutUtilities.decrypt("") + e.getMessage());
        }
    }
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException
    {
        Map<String, Object> retMap = new HashMap<>();
        if (json != JSONObject.NULL)
        {
            retMap = toMap(json);
        }
        return retMap;
    }
    /**
     * Returns the value for key from data as a String, falling back to a string resource named key
     * when data has no such key. Any null argument, or a key present with a null value, gives null
     * after an error log. A non-string value is converted with toString; for example, Integer 5
     * gives "5".
     */
    public static String getStringValue(Map<String, Object> data , Resources resources ,String key , Context context)
    {
        String result = null;
        String logDebugPrefix = LayoutUtilities.decrypt("");

        if (data == null)
        {
            Log.e(logTag, logDebugPrefix + StringDecrypter.decrypt(""));
            return result;
        }
        if (resources == null)
        {
            Log.e(logTag, logDebugPrefix + LayoutUtilities.decrypt(""));
            return result;

        }
        if (key == null)
        {
            Log.e(logTag, logDebugPrefix + StringDecrypter.decrypt(""));
            return result;
        }
        if (context == null)
        {
            Log.e(logTag, logDebugPrefix + LayoutUtilities.decrypt(""));
            return result;
        }
        if (data.containsKey(key))
        {
            if (data.get(key) != null)
            {
                result = data.get(key).toString();
            }
            else
            {
                Log.e(logTag, logDebugPrefix + StringDecrypter.decrypt(""));
            }
        }
        else
        {
            if (context.getResources() != null)
            {
               // getIdentifier looks the name up with the context's resources and package and
               // returns 0 when nothing matches, which leaves result null. The string itself is
               // then read from the resources argument.
               int id = context.getResources().getIdentifier(key, LayoutUtilities.decrypt(""), context.getPackageName());
               if (id != 0)
               {
                   result = resources.getString(id);
               }
            }
            else
            {
                Log.e(logTag, logDebugPrefix + StringDecrypter.decrypt(""));
            }

        }
        return  result;
    }
    /**
     * Wraps a non-null value between two decrypted strings and passes null through unchanged.
     */
    public static String quote(String value) {
        return value == null? null : StringDecrypter.decrypt("") + value + LayoutUtilities.decrypt("");
    }
    /**
     * Fits the bitmap to a width of increaseValue for landscape or a height of 480 for portrait,
     * keeping the aspect ratio. For example, 1920x1080 with increaseValue 640 uses factor 3.0 and
     * gives 640x360, and 1080x1920 uses factor 4.0 and gives 270x480.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int increaseValue) throws DocCaptureException
    {
        if(bitmap == null)
        {
            Log.e(logTag, StringDecrypter.decrypt(""));
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, LayoutUtilities.decrypt(""));
        }
        int bitmapHeight = 480;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.d(logTag, StringDecrypter.decrypt("") + width + LayoutUtilities.decrypt("") + height);
        // square bitmaps keep these defaults
        int newWidth = increaseValue;
        // A square bitmap becomes increaseValue by 480, so its proportions change unless
        // increaseValue is 480.
        int newHeight = bitmapHeight;
        if (width > height)
        {
            float scaleFactor = (float)width/(float)increaseValue;
            // The int cast truncates. If increaseValue is 0, the factor is infinite and both sizes
            // are 0, so createScaledBitmap rejects them with an IllegalArgumentException.
            newHeight = (int) (height / scaleFactor);
        }
        else if (height > width)
        {
            float scaleFactor = (float)height/(float)bitmapHeight;
            newWidth = (int) (width / scaleFactor);
        }
        Log.d(logTag, StringDecrypter.decrypt("") + newWidth + LayoutUtilities.decrypt("") + newHeight);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
    /**
     * Reads versionName of the app's own package. A failed lookup leaves the empty string, and
     * versionName itself may be null.
     */
    public static String getSDKVersion(Context context)
    {
        String version = "";
        try
        {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * Deletes each file named in fileList from the private files directory; names with no existing
     * file are skipped.
     */
    public static void cleanPhotoFiles(Context context) throws DocCaptureException
    {
        String logDebugPrefix = LayoutUtilities.decrypt("");
        if (context == null)
        {
            throw new DocCaptureException(DocCaptureErrorCode.CRITICAL_INTERNAL_ERROR, LayoutUtilities.decrypt(""));
        }
        File file;
        List<String> fileList = new ArrayList<>();

        fileList.add("");
        fileList.add("");
        fileList.add("");
        fileList.add(StringDecrypter.decrypt(""));

        fileList.add(LayoutUtilities.decrypt(""));
        fileList.add(StringDecrypter.decrypt(""));

        fileList.add(LayoutUtilities.decrypt(""));
        fileList.add(StringDecrypter.decrypt(""));

        fileList.add(LayoutUtilities.decrypt(""));
        fileList.add(StringDecrypter.decrypt(""));

        fileList.add(LayoutUtilities.decrypt(""));
        fileList.add(StringDecrypter.decrypt(""));

        // Each deletion has its own try, so an exception for one name is logged and the loop goes
        // on to the next.
        for (String fileName: fileList)
        {
            try
            {
                file = context.getFileStreamPath(fileName);
                if(file != null)
                {
                    if (file.exists())
                    {
                        boolean fileDeleted = file.delete();
                        Log.d(logTag, logDebugPrefix+LayoutUtilities.decrypt("") + Boolean.toString(fileDeleted));
                    }
                }
            } catch (Exception e)
            {
                Log.e(logTag, logDebugPrefix+StringDecrypter.decrypt("")  + e.getMessage());
            }
        }
    }
}
