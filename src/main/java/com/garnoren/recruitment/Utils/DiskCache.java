/*
 * Stores strings on disk as one file per key, named after the key's hash code. One instance is
 * kept for each directory and process. get reads a file back and drops it when it begins with an
 * expiry header that has lapsed. CacheFileManager keeps running totals of bytes and files and a
 * last-access time for each file. addFile evicts the least recently accessed files until a new
 * file fits the count and size limits. put writes the value exactly as given, so a header exists
 * only if the stored string itself starts with one.
 */
package com.garnoren.recruitment.Utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {
    private CacheFileManager fileManager;
    /**
     * Keyed by absolute directory path plus "_" and the process id. It is a plain HashMap.
     */
    private static Map<String, DiskCache> instances = new HashMap();

    public static DiskCache getInstance(Context ctx) {
       // Defaults to an "ACache" directory under the app's cache directory.
       return  getInstance(ctx, "ACache");
    }
    public static DiskCache getInstance(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        // The default limits are 50,000,000 bytes and, in effect, no limit on the number of files.
        return getInstance(f, 50000000L, Integer.MAX_VALUE);
    }

    public static DiskCache getInstance(File cacheDir, long sizeLimit, int countLimit) {
        // Concatenating a File gives its path, so this key matches the one stored below.
        DiskCache cache = instances.get(cacheDir.getAbsoluteFile() + processKey());
        if (cache == null) {
            cache = new DiskCache(cacheDir, sizeLimit, countLimit);
            instances.put(cacheDir.getAbsolutePath() + processKey(), cache);
        }
        return cache;
    }

    private static String processKey() {
        return "_" + android.os.Process.myPid();
    }

    private DiskCache(File cacheDir, long sizeLimit, int countLimit) {
        // Fails with a RuntimeException if the directory is missing and cannot be created.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        fileManager = new CacheFileManager(cacheDir, sizeLimit, countLimit);
    }


    /**
     * Overwrites any earlier value for the same key; the earlier file leaves the totals first. The
     * file is registered in the finally block, so it is counted even when the write failed, at
     * whatever length it has.
     */
    public void put(String key, String value) {
        fileManager.removeFile(key);
        // The name depends only on key.hashCode(), so two keys with equal hash codes share one
        // file.
        File file = fileManager.getFile(key);
        BufferedWriter out = null;
        try {
            // FileWriter creates the file or truncates an existing one.
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fileManager.addFile(file);
        }
    }

    public String get(String key) {
         // touch refreshes the file's access time, so reading a key protects it from eviction just
         // as writing does.
         File file = fileManager.touch(key);
         if (!file.exists())  return "";
         boolean removeFile = false;
         BufferedReader reader = null;
         String line = "";
         String tmp = "";
         try {
             reader = new BufferedReader(new FileReader(file));
             while ((tmp = reader.readLine()) != null) {
                 // readLine drops line terminators, so a stored "a\nb" comes back as "ab".
                 line += tmp;
             }
             if (CacheValidity.isExpired(line)) {
                 // The file is deleted in the finally block, after the reader has been closed, and
                 // the caller gets "".
                 removeFile = true;
                 return "";
             }
             // Strips a header that has not yet expired, leaving only the text after the first
             // space.
             line = CacheValidity.extractValue(line);
         } catch (IOException e) {
             e.printStackTrace();
             // A read error returns "" just like a missing or expired entry.
             return "";
         } finally {
             if (reader != null){
                 try {
                     reader.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
             if (removeFile)
                remove(key);
         }
         return line;
    }

    public boolean remove(String key) {
        return fileManager.removeFile(key);
    }

    private static class CacheValidity
    {
        private static boolean isExpired(String input) { return isExpired(input.getBytes()); }

        /**
         * Input without a valid header never expires. For "0000000001000-60 v", the timestamp
         * becomes 1000 ms and the lifetime 60 s, so the entry expires once the current time passes
         * 61000 ms.
         */
        private static boolean isExpired(byte[] input) {
            String[] components = splitHeader(input);
            boolean expired = false;

            if (components == null || components.length != 2) {
                return false;
            }

            String timeStamp = components[0];
            // remove heading zeroes
            while (timeStamp.startsWith("0")) {
                timeStamp = timeStamp.substring(1, timeStamp.length());
            }
            long timestamp = Long.valueOf(timeStamp);
            long seconds = Long.valueOf(components[1]);

            if (System.currentTimeMillis() > (timestamp + seconds * 1000)) {
                expired = true;
            }

            return expired;
        }

        private static String extractValue(String input) {
            if (input == null) {
                return input;
            }
            return hasHeader(input.getBytes()) ? input.substring(input.indexOf(' ') + 1, input.length()) : input;
        }

        private static boolean hasHeader(byte[] input) {
            // A header needs more than 15 bytes, a '-' at index 13 and its first space after index
            // 14. That leaves 13 timestamp bytes followed by at least one lifetime byte.
            return !(input == null || input.length <= 15 || input[13] != '-' || indexOfByte(input, ' ') <= 14);
        }

        private static String[] splitHeader(byte[] input) {
            if (!hasHeader(input)) {
                return null;
            }

            byte[] headerInfo = copyRange(input, 0, 13);
            // The lifetime runs from just after the '-' up to the first space.
            byte[] expire = copyRange(input, 14, indexOfByte(input, ' '));

            return new String[] {
                    new String(headerInfo),
                    new String(expire)
            };
        }

        private static int indexOfByte(byte[] input, char what) {
            for (int i = 0; i < input.length; i++) {
                if (input[i] == what) {
                    return i;
                }
            }
            return -1;
        }

        private static byte[] copyRange(byte[] original, int from, int to) {
            // Works like Arrays.copyOfRange: to must not be smaller than from, and bytes beyond
            // the end of original stay zero.
            int newLength = to - from;
            if (newLength < 0)
                throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0,
                    Math.min(original.length - from, newLength));
            return copy;
        }
    }

    public class CacheFileManager {
        protected File cacheDir;
        /**
         * Running totals adjusted on every add, remove and eviction. Only the startup scan
         * replaces them outright.
         */
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;
        private final long sizeLimit;
        private final int countLimit;
        /**
         * Maps each file to its last-access time in milliseconds. Eviction picks the smallest
         * value.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());


        private CacheFileManager(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            scanExistingFiles();
        }

        private void scanExistingFiles() {
            // Runs on its own thread, so construction does not wait for the directory listing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = cacheDir.listFiles();
                    int totalSize = 0;
                    int fileCount = 0;
                    if (files != null) {
                        for (File file : files) {
                            totalSize += fileSize(file);
                            fileCount++;
                            fileTimes.put(file, file.lastModified());
                        }
                        // The local counters shadow the fields, hence the qualified names. The
                        // fields are replaced with the scanned totals, not added to.
                        CacheFileManager.this.totalSize.set(totalSize);
                        CacheFileManager.this.fileCount.set(fileCount);
                    }
                }
            }).start();
        }

        private void addFile(File file) {
            int currentFileCnt;
            // Evicts files until one more fits under countLimit. With a limit of 3 and a count of
            // 3, one file goes, the count drops to 2, and the line below brings it back to 3.
            for (currentFileCnt = fileCount.get(); currentFileCnt + 1 > countLimit; currentFileCnt = fileCount.addAndGet(-1)) {
                long freedSize = evictOldest();
                totalSize.addAndGet(-freedSize);
            }
            fileCount.addAndGet(1);
            long valueSize = fileSize(file);
            long currentSize = totalSize.get();

            // The new file is registered in fileTimes only at the end, so both eviction loops
            // choose among the other files.
            while(currentSize + valueSize > sizeLimit) {
                long freedSize = evictOldest();
                currentSize = totalSize.addAndGet(-freedSize);
            }
            totalSize.addAndGet(valueSize);
            Long currentTime = System.currentTimeMillis();
            // The file's modification time is set to the same value as the map entry, so a later
            // startup scan rebuilds the same order.
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
        }

        private File touch(String key) {
            File file = getFile(key);
            Long currentTime = System.currentTimeMillis();
            // Only a file that exists gets a time: setLastModified fails for a missing one.
            if (file.setLastModified(currentTime))
                fileTimes.put(file, currentTime);
            return file;
        }

        private File getFile(String key) {
            // The name is the key's hash code in decimal, which may be negative, such as "-42".
            return new File(cacheDir, key.hashCode() + "");
        }

        private boolean removeFile(String key) {
            // Returns false when no file exists for the key. A deleted file leaves the totals.
            File file = touch(key);
            // The size is read before the delete, because length() of a deleted file is 0.
            long size = fileSize(file);
            if (!file.delete())
                return false;
            fileTimes.remove(file);
            totalSize.addAndGet(-size);
            fileCount.addAndGet(-1);
            return true;
        }

        private long evictOldest() {
            long oldestTime = 0;
            if (fileTimes.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> timeEntries = fileTimes.entrySet();
            File oldestFile = null;
            // Iterating a synchronizedMap view requires holding the map's lock. This is a linear
            // search for the smallest access time.
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> fileTimeEntry : timeEntries) {
                    if (oldestFile == null) {
                        oldestFile = fileTimeEntry.getKey();
                        oldestTime = fileTimeEntry.getValue();
                    } else {
                        Long currentFileTime = fileTimeEntry.getValue();
                        if (currentFileTime < oldestTime) {
                            oldestFile = fileTimeEntry.getKey();
                            oldestTime = currentFileTime;
                        }
                    }
                }
            }

            // The size is read before deleting so the caller can subtract it. An empty map returns
            // 0 above.
            long fileSize = fileSize(oldestFile);
            if (oldestFile.delete())
                fileTimes.remove(oldestFile);
            return fileSize;
        }

        private long fileSize(File file) {
            // File.length() returns 0 for a missing file, so removing a key that was never stored
            // subtracts nothing.
            return file.length();
        }

    }
}
