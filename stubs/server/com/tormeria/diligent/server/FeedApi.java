package com.tormeria.diligent.server;

import java.util.Map;

/** The backend stand-in's methods of this area (see Server). */
class FeedApi {
    static void register(Map<String, Server.Method> methods) {
    }
}
