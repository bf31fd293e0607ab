package inc.com.wuyin.utils;

import java.text.DecimalFormat;

public class FileUtils {

    /** A byte count as SettingActivity shows it: "0B", "512B", "1.50KB", "2.00MB", ... */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(value) + units[unit];
    }
}
