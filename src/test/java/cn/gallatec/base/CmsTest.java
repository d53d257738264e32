/*
 * Drives the login and back-office routes through MockMvc and checks the JSON they return. Each
 * test builds its own data, through the routes or with direct SQL inserts, and tags it with a
 * System.nanoTime value wherever a later filter must match only that test's rows. The /cms routes
 * read the login token from a token header, and the /app routes here read a userId header or none.
 */
package cn.gallatec.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * /login, /getInfo and the /cms back office, with the app's device and extract records.
 */
class CmsTest extends ApiTest {

    @Test
    void loginTokenOpensTheBackOffice() throws Exception {
        String token = token();
        // A wrong password and an unknown user both give code 581, so the reply does not tell
        // which of the two failed.
        assertEquals(581, call(json(post("/login"), "{\"username\":\"admin\",\"password\":\"wrong\"}")).path("code").asInt());
        assertEquals(581, call(json(post("/login"), "{\"username\":\"nobody\",\"password\":\"admin123\"}")).path("code").asInt());
        assertEquals("admin", ok(get("/getInfo").header("token", token)).path("username").asText());
        // Without a token, or with a bad one, /cms is refused with HTTP status 403 rather than
        // with a code in the JSON body.
        mvc.perform(get("/cms/device")).andExpect(status().isForbidden());
        mvc.perform(get("/cms/device").header("token", "wrong")).andExpect(status().isForbidden());
        assertEquals("正常", ok(get("/cms/data").header("token", token)).path("status").get(0).path("name").asText());
    }

    @Test
    void devicesAreAddedFilteredUpdatedAndDeleted() throws Exception {
        String token = token();
        String code = "D" + System.nanoTime();
        long id = ok(json(post("/cms/device").header("token", token), "{\"deviceCode\":\"" + code + "\",\"name\":\"one\",\"status\":1}")).path("id").asLong();
        // A second device with the same code is accepted, with status 0; filtering on code and
        // status 1 leaves only the first, which shows both filters apply.
        ok(json(post("/cms/device").header("token", token), "{\"deviceCode\":\"" + code + "\",\"name\":\"two\",\"status\":0}"));
        JsonNode page = ok(get("/cms/device").header("token", token).param("deviceCode", code).param("status", "1"));
        assertEquals(1, page.path("totalSize").asInt());
        // Status 1 is named "不正常", while /cms/data above names its first status "正常".
        assertEquals("不正常", page.path("list").get(0).path("statusName").asText());
        // Only id and name are sent; the deviceCode still coming back shows that fields left out
        // of the body are kept.
        JsonNode updated = ok(json(put("/cms/device").header("token", token), "{\"id\":" + id + ",\"name\":\"renamed\"}"));
        assertEquals(code, updated.path("deviceCode").asText());
        assertEquals("renamed", ok(get("/cms/device/getDeviceById").header("token", token).param("id", "" + id)).path("name").asText());
        ok(delete("/cms/device/" + id).header("token", token));
        // After the delete, a lookup and a second delete of the same id both give code 404.
        assertEquals(404, call(get("/cms/device/getDeviceById").header("token", token).param("id", "" + id)).path("code").asInt());
        assertEquals(404, call(delete("/cms/device/" + id).header("token", token)).path("code").asInt());
    }

    @Test
    void deviceRecordEndsWhenUpdated() throws Exception {
        JsonNode record = ok(json(post("/app/deviceRecord").header("userId", "7"), "{\"deviceId\":3}"));
        assertTrue(record.path("endTime").isNull());
        // The PUT carries only the id and no userId header, yet the reply keeps user 7 and gains a
        // textual endTime, so the update closes the record.
        JsonNode ended = ok(json(put("/app/deviceRecord"), "{\"id\":" + record.path("id") + "}"));
        assertEquals(7, ended.path("userId").asInt());
        assertTrue(ended.path("endTime").isTextual());
        assertEquals(404, call(json(put("/app/deviceRecord"), "{\"id\":0}")).path("code").asInt());
    }

    @Test
    void extractRecordsAreListedByExample() throws Exception {
        // The remainder is below 100000000, so the id fits a 32-bit int, and the clock makes a
        // clash with other runs' records unlikely.
        String userId = "" + System.nanoTime() % 100000000;
        ok(json(post("/app/extractRecord").header("userId", userId), "{\"deviceId\":3,\"documentId\":9}"));
        JsonNode page = ok(get("/cms/extractRecord").header("token", token()).param("userId", userId));
        assertEquals(1, page.path("totalSize").asInt());
        assertEquals(9, page.path("list").get(0).path("documentId").asInt());
    }

    @Test
    void faultsAndTheirProcessesArePaged() throws Exception {
        String token = token();
        // Of the three faults only the first is on device 42 with status 0, so the filtered page
        // holds just that one.
        jdbc.update("insert into fault (device_id, content, status) values (42, 'open', 0), (42, 'done', 1), (43, 'other', 0)");
        long faultId = jdbc.queryForObject("select id from fault where content = 'open'", Long.class);
        jdbc.update("insert into process (fault_id, content) values (?, 'received'), (?, 'repaired')", faultId, faultId);
        JsonNode faults = ok(get("/cms/fault").header("token", token).param("deviceId", "42").param("status", "0"));
        assertEquals(1, faults.path("totalSize").asInt());
        assertEquals("open", faults.path("list").get(0).path("content").asText());
        // Page 2 of size 1 must be "repaired", the second process inserted, so pageNo counts from
        // 1; totalSize still counts both.
        JsonNode processes = ok(get("/cms/process/faultId").header("token", token).param("faultId", "" + faultId)
                .param("pageNo", "2").param("pageSize", "1"));
        assertEquals(2, processes.path("totalSize").asInt());
        assertEquals("repaired", processes.path("list").get(0).path("content").asText());
    }

    @Test
    void organizeAnswersTheRegionTree() throws Exception {
        jdbc.update("insert into organize (id, parent_id, name) values (1, 0, '广东省'), (2, 1, '广州市'), (3, 2, '天河区'),"
                + " (4, 0, '浙江省'), (5, 4, '杭州市'), (6, 5, '西湖区')");
        // Rows with parent_id 0 come back as the children of one root node, in id order here, each
        // holding its cities and their districts.
        JsonNode provinces = ok(get("/cms/organize/all").header("token", token())).path("children");
        assertEquals(2, provinces.size());
        assertEquals("天河区", provinces.get(0).path("children").get(0).path("children").get(0).path("name").asText());
        assertEquals("杭州市", provinces.get(1).path("children").get(0).path("name").asText());
    }
}
