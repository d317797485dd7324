// Stands in for the question website, which can't be had here. Run from the project folder:
//   java stubs/QuizServer.java
// GET /questions?offset=N answers a JSON array of questions N to N+14 of stubs/questions.json
// (one question object a line): fewer, or none, past the end; a missing or bad offset gets 400.
// Its address is the app's setting question_url (src/main/res/values/strings.xml).
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class QuizServer {
    public static void main(String[] args) throws Exception {
        List<String> questions = Files.readAllLines(Path.of("stubs/questions.json")).stream()
                .filter(line -> !line.isBlank()).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
        server.createContext("/questions", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            int status = 200;
            String body;
            try {
                int from = Integer.parseInt(query.startsWith("offset=") ? query.substring(7) : "");
                int size = questions.size();
                body = "[" + String.join(",", questions.subList(Math.min(from, size), Math.min(from + 15, size))) + "]";
            } catch (RuntimeException e) {
                status = 400;
                body = "offset=N wanted, N from 0";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("Question website stand-in at http://localhost:8080/questions");
    }
}
