/*
 * Stand-in for the ESPTouch library's task interface (short name com.a.a.a.e): the provisioning
 * run of b_2 as its callers see it. Only the members the app calls.
 */
package com.a.a.a;

public interface e {
    // interrupt the run
    void a();

    // run until the device answers, the time runs out or a() is called
    d_2 b();
}
