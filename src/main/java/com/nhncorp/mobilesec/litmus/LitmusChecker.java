/*
 * Scans installed apps against a list of entries, each holding a package name, a file digest and
 * required rule names, and reports the apps that match. startPolling runs a background loop that
 * calls collect every poll seconds and posts any non-null result to a Handler; collect builds the
 * result with collectResults and passes the gathered lists to LitmusReporter. The entry list comes
 * from setEntries or from loadFromFile, which reads a cache file that writeCache has stored. That
 * file holds a 10-byte timestamp header and then a JSON body guarded by a CRC32 checksum. Results
 * live in static lists that are rebuilt on each pass.
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import org.json.JSONArray;
import org.json.JSONException;

public final class LitmusChecker extends LitmusBase {

  /**
   * Package names of matched apps, filled by checkPackage; names over 100 bytes are cut short.
   */
  private static ArrayList packageNames;
  /**
   * Display labels of matched apps; a label is added only if the package manager can still resolve
   * the app.
   */
  private static ArrayList appLabels;
  /**
   * Digests of matched apps, added by isMatchingPackage after the digest and rule checks pass.
   */
  private static ArrayList packageSources;
  /**
   * Volatile so that a stop() call on another thread is seen by the polling loop on its next
   * check.
   */
  static volatile boolean stopRequested;

  /**
   * The polling thread; each startPolling call replaces this reference with a new thread.
   */
  private static Thread worker;
  private static List rules = null;
  /**
   * Codes of the required rules found for matched entries, filled by checkPackage; stop() clears
   * it and rules only once the worker has ended.
   */
  private static List codes = null;
  /**
   * Entries to check, each a TrustEntry; must be set by setEntries or loadFromFile before
   * collectResults runs.
   */
  private static List entries;
  /**
   * Trimmed names of the rules loaded on the current pass, used by checkPackage to test whether a
   * required rule exists.
   */
  private static List ruleNames;

  public LitmusChecker() {
    enabled = false;
    LitmusUtil.init();
  }

  public static void setEntries(List newEntries) {
    entries = newEntries;
  }

  public final boolean startPolling(final Context context, final int poll,
      final Handler handler) {
    final LitmusChecker checker = this;
    // Reset before the thread starts, so that an earlier stop does not end this new loop at once
    // and a stop right after this call is not lost.
    stopRequested = false;
    worker = new Thread(new Runnable() {
      @Override
      public final void run() {
        while (!stopRequested) {
          Bundle appBundle = checker.collect(context);

          if (appBundle != null) {
            Bundle bundle = new Bundle();
            bundle.putBundle(Litmus.LITMUS_KEY, appBundle);

            Message finalReport = new Message();
            // Message code 11000 marks a report that carries the collected bundle under
            // Litmus.LITMUS_KEY.
            finalReport.what = 11000;
            finalReport.setData(bundle);

            handler.sendMessage(finalReport);
          }
          try {
            // poll is in seconds; for example, poll 30 sleeps 30 * 1000 = 30000 ms.
            Thread.sleep(poll * 1000);
          } catch (InterruptedException e) {
          }
        }
      }
    });
    worker.start();

    return true;
  }

  /**
   * Returns true only when the package is installed (uninstalled packages are included in the
   * lookup), the digest of its source file equals packageDigest exactly, and checkPackage accepts
   * its required rules. On a match, the digest is recorded in packageSources.
   */
  private boolean isMatchingPackage(String packageName, String packageDigest) {
    PackageManager packageManager = appContext.getPackageManager();
    boolean result;
    try {
      final ApplicationInfo appInfo =
          packageManager.getApplicationInfo(packageName,
              PackageManager.GET_UNINSTALLED_PACKAGES);

      if (appInfo != null) {
        final String digest = LitmusUtil.computeDigest(appInfo.sourceDir);
        if (digest != null && digest.compareTo(packageDigest) == 0
            && checkPackage(packageName)) {
          synchronized (packageSources) {
            packageSources.add(digest);
            result = true;
          }
        } else {
          result = false;
        }
      } else {
        result = false;
      }
    } catch (PackageManager.NameNotFoundException e) {
      result = false;
    }
    return result;
  }

  /**
   * Returns the bundle from collectResults, or null when no entry matched; a report is sent only
   * when there is a match.
   */
  public final Bundle collect(Context context) {
    Bundle collectionResults = collectResults();
    Bundle bundle = null;

    if (collectionResults != null) {

      LitmusReporter.report(context, 2, appLabels,
          packageNames, packageSources);

      bundle = collectionResults;
    }

    return bundle;
  }

  public static boolean stop() {
    stopRequested = true;
    if (!worker.isAlive()) {
      codes = null;
      rules = null;
    }
    return true;
  }

  /**
   * Reloads the rules on each call, then clears codes and the three result lists before testing
   * every entry. Every entry is tested even after one has matched, so all matches are gathered.
   * The bundle puts the label, package-name and digest lists under three keys from
   * LitmusUtil.getString.
   */
  private Bundle collectResults() {
    ruleNames = new ArrayList();
    for (RuleLoader.Rule rule : (List<RuleLoader.Rule>) (rules = new RuleLoader().load())) {
      ruleNames.add(rule.name.trim());
    }

    boolean found = false;
    codes = new ArrayList();
    appLabels = new ArrayList();
    packageNames = new ArrayList();
    packageSources = new ArrayList();

    for (Iterator iter = entries.iterator(); iter.hasNext();) {
      TrustEntry entry = (TrustEntry) iter.next();
      if (isMatchingPackage(entry.packageName, entry.digest)) {
        found = true;
      }
    }

    if (found) {
      Bundle bundle = new Bundle();
      synchronized (bundle) {
        bundle.putStringArrayList(LitmusUtil.getString(3), appLabels);
        bundle.putStringArrayList(LitmusUtil.getString(4), packageNames);
        bundle.putStringArrayList(LitmusUtil.getString(5), packageSources);
      }
      return bundle;
    }
    return null;
  }

  /**
   * Expects a JSON array whose first element is an array holding the checksum as a decimal string
   * and whose second element is the content array. It computes the CRC32 of the content array's
   * serialized form, with every backslash removed, and compares it to that checksum. Text that is
   * not parsable JSON returns false.
   */
  private static boolean verifyChecksum(String input) {
    Checksum inputChecksum = new CRC32();
    long checksum = 0;
    String result = null;
    boolean verified = false;

    try {
      JSONArray array = new JSONArray(input);
      JSONArray checksumArray = array.getJSONArray(0);
      JSONArray contentArray = array.getJSONArray(1);
      checksum = Long.parseLong(checksumArray.getString(0));
      result = contentArray.toString().replaceAll("\\\\", "");
    } catch (JSONException e) {
      return false;
    }

    byte []input_ = result.getBytes();
    inputChecksum.update(input_, 0, input_.length);

    if (inputChecksum.getValue() == checksum) {
      verified = true;
    }
    return verified;
  }

  /**
   * Finds the first entry whose name equals packageName and whose required rules all appear in
   * ruleNames. For each required rule that is found, it appends that rule's code (taken from the
   * last rule with the same trimmed name) to codes. A missing rule clears matches, and the search
   * goes on to later entries with the same name. On a match, the app's label and package name are
   * recorded.
   */
  private static boolean checkPackage(String packageName) {
    boolean matches;
    synchronized (codes) {
      int temp = 0;
      matches = false;
      for (Iterator iter = entries.iterator(); iter.hasNext();) {
        TrustEntry entry = (TrustEntry) iter.next();
        if (entry.packageName.equals(packageName)) {
          matches = true;
          for (Iterator ruleIter = entry.requiredRules.iterator(); ruleIter
              .hasNext();) {
            String rule = (String) ruleIter.next();
            if (ruleNames.contains(rule)) {
              RuleLoader.Rule rule_tmp = null;
              for (Iterator iter3 = rules.iterator(); iter3.hasNext();) {
                rule_tmp = (RuleLoader.Rule) iter3.next();
                if (rule_tmp.name.trim().equals(rule)) {
                  // temp keeps its earlier value if no rule name matches exactly, so the code
                  // appended may come from an earlier rule or still be 0.
                  temp = rule_tmp.code;
                }
              }

              codes.add(temp);
            } else {
              matches = false;
            }
          }
          if (matches) {
            break;
          }
        }
      }
    }
    if (matches) {
      synchronized (appLabels) {
        try {
          ApplicationInfo appinfo = appContext.getPackageManager()
              .getApplicationInfo(packageName, 0);
          String appName = appContext.getPackageManager()
              .getApplicationLabel(appinfo).toString();
          byte[] temp = appName.getBytes();
          // Labels longer than 60 bytes in the default charset are shortened to about their first
          // 60 bytes. A byte with the top bit set starts a UTF-8 sequence of two to four bytes, which
          // is decoded whole.
          if (appName.getBytes().length > 60) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < 60; i++) {
              if ((temp[i] & 0x80) == 0x80) {
                int n = (temp[i] & 0xE0) == 0xC0 ? 2 : (temp[i] & 0xF0) == 0xE0 ? 3 : 4;
                stringBuilder.append(new String(temp, i, n));
                i += n - 1;
              } else {
                stringBuilder.append((char) temp[i]);
              }
            }
            appLabels.add(stringBuilder.toString());
          } else {
            appLabels.add(appName);
          }
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
      }
      synchronized (packageNames) {
        // Names over 100 bytes keep about their first 100 bytes; each byte with the top bit set is
        // taken together with the next byte as a two-byte pair.
        byte[] temp = packageName.getBytes();
        if (packageName.getBytes().length > 100) {
          StringBuilder stringBuilder = new StringBuilder();
          for (int i = 0; i < 100; i++) {
            if ((temp[i] & 0x80) == 0x80) {
              byte[] array = { temp[i], temp[i + 1] };
              stringBuilder.append(new String(array));
              i++;
            } else {
              stringBuilder.append((char) temp[i]);
            }
          }
          packageNames.add(stringBuilder.toString());
        } else {
          packageNames.add(packageName);
        }
      }
    }
    return matches;
  }

  @Override
  protected final int loadFromFile(Context context) {
    entries = new ArrayList();
    StringBuilder builder = new StringBuilder();
    String fileCache;
    File cacheFile = new File(LitmusUtil.getString(1) + appContext.getPackageName()
            + LitmusUtil.getString(2));
    try (FileInputStream fis = new FileInputStream(cacheFile)) {
        // Skips the 10-byte timestamp header that writeCache puts before the JSON body.
        byte[] nextEntry = new byte[10];
        int read = fis.read(nextEntry, 0, nextEntry.length);
        if (read == -1) {
            return 1;
        }
        builder.append(LitmusUtil.readAll(fis));
    } catch (FileNotFoundException e) {
        return 0;
    } catch (IOException e) {
        return 1;
    }

    fileCache = builder.toString();
    if (!verifyChecksum(fileCache)) {
      return 1;
    }

    try {
      JSONArray array = new JSONArray(fileCache).getJSONArray(1);
      int length = array.length();

      for (int i = 0; i < length; i++) {
        JSONArray temp = array.getJSONArray(i);
        TrustEntry entry = new TrustEntry();
        entry.packageName = temp.getString(0);
        entry.digest = temp.getString(1);

        JSONArray ruleArray = (JSONArray) temp.get(2);
        int ruleArrayLength = ruleArray.length();
        for (int j = 0; j < ruleArrayLength; j++) {
          entry.requiredRules.add(ruleArray.getString(j));
        }

        entries.add(entry);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return 2;
  }

  @Override
  protected final boolean writeCache() {
    String cache = fetchCache(rawCache);
    if (cache != null) {
      String timestamp = rawCache.split(LitmusUtil.getString(0))[1];
      if (timestamp != null && !cache.equals("none")
          && !timestamp.equals("none")) {
        byte[] input = cache.trim().getBytes();
        if (Crypto.isEncrypted(input)) {
          byte[] output = Crypto.decrypt(input);
          cache = LitmusUtil.decodeText(new String(output));
          if (!verifyChecksum(cache)) {
            return false;
          }
          File cacheFile = new File(LitmusUtil.getString(1) + appContext.getPackageName()
                  + LitmusUtil.getString(2));
          try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
            ByteArrayInputStream in = new ByteArrayInputStream(cache.getBytes());
            byte[] nextEntry;
              nextEntry = timestamp.getBytes();
              fos.write(nextEntry, 0, nextEntry.length);
              // Pads the timestamp with zero bytes to a fixed 10-byte header; for example, an
              // 8-byte timestamp gets 2 zero bytes, and the body then starts at byte 10, where
              // loadFromFile and matchesCache expect it.
              byte[] padding = new byte[10 - nextEntry.length];
              fos.write(padding, 0, padding.length);
              LitmusUtil.copy(in, fos);
              in.close();
          } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
          } catch (IOException e) {
            e.printStackTrace();
            return false;
          }
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected final boolean matchesCache(String timestamp) {
    if (timestamp != null) {
      File cacheFile = new File(LitmusUtil.getString(1) + appContext.getPackageName()
              + LitmusUtil.getString(2));
      try (FileInputStream fis = new FileInputStream(cacheFile)) {
          byte[] input = new byte[10];
          int read = fis.read(input, 0, input.length);
          if (read == -1) {
              return false;
          }
          // trim strips the zero padding that writeCache added; for example, "12345678" followed
          // by two zero bytes becomes "12345678" before the comparison.
          String stime = new String(input, 0, input.length).trim();
        if (stime.equals(timestamp)) {
          return true;
        } else {
          return false;
        }
      } catch (FileNotFoundException e) {
        return false;
      } catch (Exception e) {
        return false;
      }
    } else {
      return true;
    }
  }
}
