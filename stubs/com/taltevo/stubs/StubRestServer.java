/*
 * Loads the three seed collections into id-keyed maps, then serves every request on one loopback
 * HttpServer context. handle parses the body as a JSON object and passes it with the URI path to
 * answer, which holds the same lock as find while it looks up items and edits the maps in place. A
 * parse failure or any RuntimeException becomes a 400 error object that is still sent with HTTP
 * status 200. A path that answer does not know gets a bare HTTP 404. Successful answers carry deep
 * copies, so later edits to the store leave an answer already built unchanged.
 */
package com.taltevo.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's REST server, which cannot be had here. It serves this machine only and
 * keeps groups, meeting reservations and meeting records in memory, seeded from a JSON file
 * ({"groups": [...], "meetingReservations": [...], "meetingRecords": [...]}, each item with an
 * "id"), and answers the five APIs that the app calls from that state. Every answer is
 * {"errorCode": 200, "response": ...} or {"errorCode": code, "errorDescription": text}.
 *
 * Run: java com.taltevo.stubs.StubRestServer PORT SEED.json
 */
public class StubRestServer {

    public static final int ERROR_GROUP_NOT_FOUND = 10001;
    public static final int ERROR_RECORD_NOT_FOUND = 100003;
    public static final int ERROR_RESERVATION_NOT_FOUND = 100015;
    /** The user is an active member of the group (GroupMemberStatus.ACTIVE). */
    private static final int MEMBER_STATUS_ACTIVE = 3;

    private final HttpServer server;
    private final Map<String, Map<Long, JsonObject>> store = new HashMap<>();

    public StubRestServer(int port, Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        for (String collection : new String[]{"groups", "meetingReservations", "meetingRecords"}) {
            Map<Long, JsonObject> items = new HashMap<>();
            for (JsonElement item : seed.getAsJsonArray(collection)) {
                items.put(item.getAsJsonObject().get("id").getAsLong(), item.getAsJsonObject());
            }
            store.put(collection, items);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The stored item of a collection, or null. */
    public synchronized JsonObject find(String collection, long id) {
        return store.get(collection).get(id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = answer(exchange.getRequestURI().getPath(), JsonParser.parseString(body).getAsJsonObject());
        } catch (RuntimeException e) {
            answer = error(400, "bad request: " + e);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(String path, JsonObject cmd) {
        switch (path) {
            case "/group/requestToJoinGroupByQRCode": {
                JsonObject group = find("groups", cmd.get("groupId").getAsLong());
                if (group == null) {
                    return error(ERROR_GROUP_NOT_FOUND, "群组不存在");
                }
                group.addProperty("memberStatus", MEMBER_STATUS_ACTIVE);
                return ok(new JsonPrimitive("joined"));
            }
            case "/group/get": {
                JsonObject group = find("groups", cmd.get("groupId").getAsLong());
                return group == null ? error(ERROR_GROUP_NOT_FOUND, "群组不存在") : ok(group);
            }
            case "/meeting/updateMeetingReservation": {
                JsonObject reservation = find("meetingReservations", cmd.get("meetingReservationId").getAsLong());
                if (reservation == null) {
                    return error(ERROR_RESERVATION_NOT_FOUND, "该会议已取消");
                }
                copy(cmd, "subject", reservation, "subject");
                copy(cmd, "systemMessageFlag", reservation, "systemMessageFlag");
                copy(cmd, "emailMessageFlag", reservation, "emailMessageFlag");
                copy(cmd, "meetingInvitations", reservation, "meetingInvitationDTOS");
                copy(cmd, "meetingRoomId", reservation, "meetingRoomId");
                copy(cmd, "meetingDate", reservation, "meetingDate");
                copy(cmd, "beginTime", reservation, "expectBeginTime");
                copy(cmd, "endTime", reservation, "expectEndTime");
                return ok(reservation);
            }
            case "/meeting/abandonMeetingReservationLockTime": {
                long id = cmd.get("meetingReservationId").getAsLong();
                JsonObject reservation = find("meetingReservations", id);
                if (reservation == null) {
                    return error(ERROR_RESERVATION_NOT_FOUND, "该会议已取消");
                }
                // Only a booking in progress (status 0) holds a time lock; giving it up frees the time.
                if (reservation.get("status").getAsInt() == 0) {
                    store.get("meetingReservations").remove(id);
                }
                return ok(null);
            }
            case "/meeting/getMeetingRecordDetail": {
                JsonObject record = find("meetingRecords", cmd.get("meetingRecordId").getAsLong());
                return record == null ? error(ERROR_RECORD_NOT_FOUND, "该纪要已被删除") : ok(record);
            }
            default:
                return null;
        }
    }

    private static void copy(JsonObject from, String fromKey, JsonObject to, String toKey) {
        if (from.has(fromKey)) {
            to.add(toKey, from.get(fromKey).deepCopy());
        }
    }

    private static JsonObject ok(JsonElement response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 200);
        answer.add("response", response == null ? null : response.deepCopy());
        return answer;
    }

    private static JsonObject error(int errorCode, String errorDescription) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("errorDescription", errorDescription);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        StubRestServer server = new StubRestServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        server.start();
        System.out.println("stub REST server on http://localhost:" + server.getPort());
    }
}
