/*
 * Stand-in for the ESPTouch library's task interface (com.espressif.iot.esptouch.IEsptouchTask):
 * the provisioning run of EsptouchTask as its callers see it. Only the members the app calls.
 */
package com.espressif.iot.esptouch;

public interface IEsptouchTask {
    // interrupt the run
    void interrupt();

    // run until the device answers, the time runs out or interrupt() is called
    IEsptouchResult executeForResult();
}
