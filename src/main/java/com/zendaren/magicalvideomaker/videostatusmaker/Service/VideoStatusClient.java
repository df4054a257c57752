/*
 * Lazily builds a single client object from BASE_URL and caches it in a static field, so later
 * calls return the same instance.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Service;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.bjv;
import unnamed.bjy;
import unnamed.bkd;
import unnamed.bom;
import unnamed.bop;

public class VideoStatusClient {

    /**
     * This must be assigned before the first getClient call. After that, the cached client keeps
     * the URL it was built with.
     */
    public static String BASE_URL;

    private static bom retrofit;


    public static bom getClient() {

        if (retrofit == null) {

            retrofit = new bom.a()
                    .a(BASE_URL)
                    .a(new bjy.a()
                            .a(new bjv() {
                                @Override
                                public bkd intercept(bjv.a chain) throws IOException {

                                    // Adds an Authorization header holding the app's package name
                                    // and a JSON content-type header to the request object taken
                                    // from chain.a().
                                    return chain.a(chain.a().e()
                                            .b("Authorization", "com.zendaren.magicalvideomaker.videostatusmaker")
                                            .b("content-type", "application/json")
                                            .a());

                                }
                            })
                            .a(100, TimeUnit.SECONDS)
                            .b(100, TimeUnit.SECONDS)
                            .a())
                    .a(bop.a())
                    .a();
        }

        return retrofit;

    }


}
