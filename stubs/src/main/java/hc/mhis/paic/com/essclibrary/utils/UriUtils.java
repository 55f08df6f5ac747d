// Stand-in for the ESSC SDK's UriUtils beside UploadFileUtils (the SDK is served by no registry): a
// content Uri for a file, through the FileProvider declared in the manifest.
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtils {
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".essc.fileprovider", file);
    }
}
