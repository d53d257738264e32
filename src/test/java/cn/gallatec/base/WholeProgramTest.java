/*
 * Checks the Swagger setup and the reply to an unhandled exception through MockMvc.
 */
package cn.gallatec.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

/**
 * The Swagger groups of the one Swagger2 and the answer to an unexpected exception.
 */
class WholeProgramTest extends ApiTest {

    @Test
    void everyDocketGroupListsItsRoutes() throws Exception {
        mvc.perform(get("/swagger-ui.html")).andExpect(status().isOk());
        // There are four resources, one per group; the three groups below are looked up by name,
        // and each must list one of its routes.
        assertEquals(4, call(get("/swagger-resources")).size());
        assertTrue(call(get("/v2/api-docs").param("group", "app端接口")).path("paths").has("/app/lesson"));
        assertTrue(call(get("/v2/api-docs").param("group", "后台管理接口")).path("paths").has("/cms/device"));
        assertTrue(call(get("/v2/api-docs").param("group", "基础接口")).path("paths").has("/login"));
    }

    @Test
    void anExceptionAnswersUnknownError() throws Exception {
        // A lesson id that is not a number raises an exception, answered with code 500 in the
        // body.
        assertEquals(500, call(get("/app/lesson/notANumber")).path("code").asInt());
    }
}
