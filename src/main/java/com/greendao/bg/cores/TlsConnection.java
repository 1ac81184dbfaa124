/*
 * Two public mutable fields with no checks; each is null until assigned.
 */
package com.greendao.bg.cores;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

/**
 * Connection state of TlsSocketFactory: the plain socket it wraps and the TLS socket made over it.
 */
public class TlsConnection {
    public Socket socket;
    public SSLSocket sslSocket;
}
