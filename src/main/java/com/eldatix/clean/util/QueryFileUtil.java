package com.eldatix.clean.util;

/**
 * File queries of the garbage scan; here the listener a scan reports its progress to.
 */
public class QueryFileUtil {

    /** What a garbage scan reports while it runs. */
    public interface ScanFileListener {
        void scanFile(String path);

        void increaseTotalSize(long size);

        void increaseSelectSize(long size);

        void reduceSize(long size);

        void totalScanNum(int totalScanNum);

        /**
         * It takes no argument, so the listener keeps its own running count.
         */
        void currentNumber();
    }
}
