/*
 * Plain data holder that is not persisted, with three nested parts: the audio format, the
 * evaluation request, and the app identity with its signature. Lombok generates accessors for each
 * part.
 */
package cn.gallatec.base.entity;

import lombok.Data;

/**
 * 评测初始化请求
 */
@Data
public class InitRequest {

    private Audio audio;

    private Request request;

    private App app;

    @Data
    public static class Audio {
        private String audioType;
        private Integer channel;
        private Integer sampleBytes;
        private Integer sampleRate;
    }

    @Data
    public static class Request {
        private String coreType;
        private Integer attachAudioUrl;
        private Integer rank;
        private String refText;
    }

    @Data
    public static class App {
        private String applicationId;
        private String timestamp;
        private String sig;
    }
}
