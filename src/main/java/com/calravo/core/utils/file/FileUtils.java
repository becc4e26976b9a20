package com.calravo.core.utils.file;

import android.os.Environment;
import android.os.StatFs;

/** Storage space. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Free bytes on the internal data partition. */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
