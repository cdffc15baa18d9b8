// Stand-in for the update server that VSMain asks, which can't be had here: on this machine, it
// answers every request with the versionCode and download URL it was started with, one a line.
// java stubs/com/norvavan/update/UpdateServer.java PORT VERSION_CODE DOWNLOAD_URL
package com.norvavan.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class UpdateServer {
	public static HttpServer start(int port, final String versionCode, final String downloadUrl)
			throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				System.out.println("UpdateServer asked " + exchange.getRequestURI());
				byte[] answer = (versionCode + "\n" + downloadUrl + "\n").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], args[2]);
	}
}
