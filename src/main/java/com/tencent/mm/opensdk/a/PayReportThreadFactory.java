/*
 * Creates daemon threads named MicroMsg.SDK.PayReport, so work running in them does not keep the
 * JVM from exiting.
 */
package com.tencent.mm.opensdk.a;

import java.util.concurrent.ThreadFactory;

/**
 * 支付上报存储的工作线程
 */
final class PayReportThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "MicroMsg.SDK.PayReport");
        t.setDaemon(true);
        return t;
    }
}
