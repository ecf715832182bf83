/*
 * Background polling loop for ApScanner. Every 3 s it scans for one of the target SSIDs; once it
 * finds one, it asks the system to join it with an empty password and security "NONE", then ends.
 */
package com.dravefen.apconfiglib;

import android.text.TextUtils;

class ApSearchThread extends Thread
{
    final ApScanner scanner;
    
    ApSearchThread(ApScanner scanner)
    {
        super();
        this.scanner = scanner;
    }
 
    @Override
    public void run()
    {
        while (true)
        {
            if (scanner.stopped || scanner.timedOut)
            {
                return;
            }
            
            DebugLog.logMessage("搜索中...");
            String ssid = WifiHelper.getInstance(scanner.context).scanForSsid(scanner.targetSsids);
            if (!TextUtils.isEmpty(ssid))
            {
                DebugLog.logMessage("搜索到" + ssid + ",连接中...");
                // The join result is not awaited here; the connectivity receiver reports it to the
                // scanner.
                WifiHelper.getInstance(scanner.context).connect(ssid, "", "NONE");
                return;
            }
            
            try
            {
                Thread.sleep(3000L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                return;
            }
        }
    }
}
