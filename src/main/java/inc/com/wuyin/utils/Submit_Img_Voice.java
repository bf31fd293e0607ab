package inc.com.wuyin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads picture files for upload: Base64 of their bytes, or a (scaled) bitmap. */
public class Submit_Img_Voice {

    /** The screen that made the helper; deinit lets it go when that screen closes. */
    private static Context context;

    public Submit_Img_Voice(Context context) {
        Submit_Img_Voice.context = context;
    }

    public static void deinit() {
        context = null;
    }

    public String ioImgToBase64(File dir, String name) {
        return ioImgToBase64(new File(dir, name).getPath());
    }

    /** Base64 of the file at path ("file://" allowed), or null when it can't be read. */
    public String ioImgToBase64(String path) {
        try {
            return encodeBase64File(path);
        } catch (IOException e) {
            LogUtil.e("ioImgToBase64 " + e);
            return null;
        }
    }

    public static String encodeBase64File(String path) throws IOException {
        File file = new File(path.replace("file://", ""));
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        in.readFully(data);
        in.close();
        return AppBase64EncryTool.encode(data);
    }

    public Bitmap getBitmapFromFilepath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public Bitmap zoomImage(Bitmap bitmap, double width, double height) {
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }
}
