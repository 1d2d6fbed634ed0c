// Stand-in for the activation server named in ActivationScreen, which can't be had. It always
// refuses: every request gets 200 with a body that is no activation code. Run it as
// `java stubs/ActivationServer.java PORT` and start the app with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; it prints each request's path.
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class ActivationServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestURI().getPath());
            byte[] body = "DITOLAK".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }
}
