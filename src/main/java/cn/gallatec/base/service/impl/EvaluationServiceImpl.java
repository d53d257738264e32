/*
 * Connects clients to an external speech-evaluation server over HTTP in two phases. getRecordId
 * loads the ware and records a log entry for a known user. It then posts an init request built by
 * chiVoxApiInvoke and returns the serialized InitResponse, with any server cookie attached. The
 * client then calls pushData once per audio segment, passing those values in headers, and
 * postAudioData forwards each segment. When the end header is 1, pushData also fetches the score
 * with fetchResult, frees the record with relaseResult and maps the nested result JSON into an
 * AssessmentVO. Every URL is serverHost plus a path.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.InitRequest;
import cn.gallatec.base.entity.InitResponse;
import cn.gallatec.base.entity.Log;
import cn.gallatec.base.entity.User;
import cn.gallatec.base.entity.Ware;
import cn.gallatec.base.repository.LogRepository;
import cn.gallatec.base.repository.UserRepository;
import cn.gallatec.base.repository.WareRepository;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.EvaluationService;
import cn.gallatec.base.util.AuthorizationUtil;
import cn.gallatec.base.util.CommonConstants;
import cn.gallatec.base.vo.AssessmentVO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 模型评估落地实现
 */
@Service
public class EvaluationServiceImpl implements EvaluationService {

    private static final Logger log = LoggerFactory.getLogger(EvaluationServiceImpl.class);

    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    WareRepository wareRepository;
    @Autowired
    UserRepository userRepository;
    @Autowired
    LogRepository logRepository;
    /**
     * Read from the property evaluation.server.host, falling back to CommonConstants.SERVER_HOST.
     * Every path appended to it starts with '/', so a host ending in '/' yields a double slash.
     */
    @Value("${evaluation.server.host:" + CommonConstants.SERVER_HOST + "}")
    private String serverHost;

    @Override
    public ApiResult getRecordId(Long resourceId, String channelCode, String userId) {

        // A null ware ends the call with NOT_FOUND before any log row is written or the evaluation
        // server is contacted.
        Ware ware = wareRepository.find(resourceId);
        if (Objects.isNull(ware)){
            return ApiResult.error(ApiCode.NOT_FOUND);
        }

        User user = userRepository.findByChannelAndCode(channelCode,userId);
        // Unlike pushData, an unknown user does not stop the request here; the call simply goes
        // unlogged.
        if (user != null) {
            Log log = new Log();
            log.setUserId(user.getId());
            log.setApiAddress("getRecordId");
            logRepository.save(log);
        }

        InitResponse initResponse =chiVoxApiInvoke(ware,"/aieval/init?ver=2&appKey=" + CommonConstants.APP_KEY + "&traceId=" + CommonConstants.App_traceId, HttpMethod.POST);
        // A record id in the response marks success. The whole InitResponse, including the cookie
        // that chiVoxApiInvoke copies from Set-Cookie, goes back as JSON text, because the client
        // must send these values in later pushData headers.
        if (initResponse.getRecordId() != null) {
            return ApiResult.ok(JSON.toJSONString(initResponse));
        }
        return ApiResult.error(ApiCode.SERVER_ERROR);
    }

    @Override
    public ApiResult pushData(HttpServletRequest request) {
        try {
            // All inputs arrive as headers, since the body is raw audio. getIntHeader returns -1
            // for an absent header and throws NumberFormatException for a non-integer value.
            String recordId = request.getHeader("recordId");
            String accessToken = request.getHeader("accessToken");
            String cookie = request.getHeader("cookie");
            int seqId = request.getIntHeader("seqId");
            int end = request.getIntHeader("end");
            String channelCode = request.getHeader("channelCode");
            String userId = request.getHeader("userId");

            log.info("pushData  ：" +
                    " channelCode{},userId{}",
                    channelCode,userId);

            // Here an unknown user is rejected with NO_UID before the body is read, unlike
            // getRecordId, which continues.
            User user = userRepository.findByChannelAndCode(channelCode,userId);
            if (user == null) {
                return ApiResult.error(ApiCode.NO_UID);
            }

            // Each segment upload writes one Log row, so a recording sent in n segments logs n
            // pushData entries.
            Log apiLog = new Log();
            apiLog.setUserId(user.getId());
            apiLog.setApiAddress("pushData");
            logRepository.save(apiLog);

            System.out.println("-----------------------------------");
            InputStream inputStream = request.getInputStream();
            System.out.println("request.getContentLength():" +request.getContentLength());
            // 使用固定大小的缓冲区分段读取请求体，避免数组长度为负或读取死循环
            byte[] buffer = new byte[4096];
            int len =-1;
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            // read returns the number of bytes it actually filled, which can be fewer than 4096,
            // and copyOfRange copies only those len bytes. For example, a 10000-byte body might
            // arrive as 4096, 4096 and 1808.
            while ((len = inputStream.read(buffer)) != -1){
                os.write(Arrays.copyOfRange(buffer,0,len));
            }

            inputStream.close();

            // The segment is forwarded even when end is 1, so the last piece of audio reaches the
            // server before the result is fetched.
            postAudioData("/aieval/record/"
                            + recordId
                            + "/feed?ver=2&accessToken="
                            + accessToken,
                    cookie,
                    seqId,
                    end,
                    os.toByteArray());

            // Intermediate segments return null rather than an ApiResult; only the final segment,
            // with end equal to 1, goes on to fetch a score.
            if (end != 1) {
                return null;
            }

            System.out.println("===============");
            System.out.println(recordId);
            System.out.println(seqId);
            System.out.println(end);
            System.out.println("===============");
            //fetch to get result
            String result=fetchResult("/aieval/record/" + recordId + "/fetch?ver=2&midseq=0&wait=20&accessToken=" + accessToken);

            // The record is released right after the fetch and before any parsing, so it is freed
            // on the server even if the parsing below throws.
            relaseResult("/aieval/record/" + recordId + "/release?ver=2&accessToken=" + accessToken);
            JSONObject postDataObj =JSONObject.parseObject(result);
            log.info("pushData  result： {}",result);
            // The score sits two levels deep: finalResult holds a result field with overall,
            // integrity, accuracy, tone and a nested fluency object. A missing finalResult is
            // answered with SERVER_ERROR.
            if (postDataObj.get("finalResult") == null) {
                return ApiResult.error(ApiCode.SERVER_ERROR);
            }
            // Converting with toString and then parseObject works whether fastjson parsed the
            // value as a nested JSONObject or as a JSON string.
            String finalResultStr = postDataObj.get("finalResult").toString();
            JSONObject finalResultObj =JSONObject.parseObject(finalResultStr);
            String resultStr = finalResultObj.get("result").toString();
            JSONObject resultObj =JSONObject.parseObject(resultStr);

            Integer overall = resultObj.getInteger("overall");
            Integer integrity = resultObj.getInteger("integrity");
            Integer accuracy = resultObj.getInteger("accuracy");
            // fluency is an object, and its own overall field becomes the fluency score, distinct
            // from the top-level overall used as the total score.
            String fluencyStr = resultObj.get("fluency").toString();
            JSONObject fluencyObj =JSONObject.parseObject(fluencyStr);
            Integer fluency_overall = fluencyObj.getInteger("overall");
            Integer tone = resultObj.getInteger("tone");


            AssessmentVO assessmentVO = new AssessmentVO();
            assessmentVO.setAccuracy(accuracy);
            assessmentVO.setFluency(fluency_overall);
            assessmentVO.setIntegrity(integrity);
            assessmentVO.setScore(overall);
            assessmentVO.setTone(tone);
            return ApiResult.ok(assessmentVO);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ApiResult.error(ApiCode.FILE_UPLOAD_ERROR);
    }


    /**
     * Builds the init body from mono WAV settings (16000 Hz, 2 bytes per sample, i.e. 16-bit), a
     * core type chosen by ware type, the ware text as reference, and an app block from
     * AuthorizationUtil for the current time. It sends the body to serverHost plus url through the
     * injected RestTemplate and returns the response body.
     */
    public InitResponse chiVoxApiInvoke(Ware ware, String url, HttpMethod httpMethod) {

        InitRequest initRequest=new InitRequest();

        String tokenId ="tokenId"+System.currentTimeMillis();
        //audio
        InitRequest.Audio audio = new InitRequest.Audio();
        audio.setAudioType("wav");
        audio.setChannel(1);
        audio.setSampleBytes(2);
        audio.setSampleRate(16000);
        initRequest.setAudio(audio);
        //request
        InitRequest.Request typeRequest = new InitRequest.Request();
        // A type of 1 selects the English scoring core; any other type value selects the Chinese
        // core.
        if (ware.getType() == 1) {
            typeRequest.setCoreType("en.pred.score");
        } else {
            typeRequest.setCoreType("cn.pred.raw");
        }
        typeRequest.setAttachAudioUrl(1);
        typeRequest.setRank(100);
        typeRequest.setRefText(ware.getText());
        initRequest.setRequest(typeRequest);

        Long timestamp =System.currentTimeMillis();

        InitRequest.App app = AuthorizationUtil.makeAuthorizationApp(timestamp);

        initRequest.setApp(app);

        //restTemplat to visit
        MultiValueMap<String, String> headers = new LinkedMultiValueMap<String, String>();
        List<String> contentTypes =  new ArrayList<>(Arrays.asList("application/json;charset=utf-8"));
        headers.put("Content-type", contentTypes);
        //header
        HttpEntity<InitRequest> httpEntity = new HttpEntity<InitRequest>(initRequest, headers);

        System.out.println("httpEntity:"+JSON.toJSONString(httpEntity));

        String completeUrl = serverHost+url;
        ResponseEntity<InitResponse> responseEntity = restTemplate.exchange(completeUrl, httpMethod, httpEntity, InitResponse.class);

        InitResponse initResponse = responseEntity.getBody();
        log.info("{}",JSON.toJSONString(responseEntity.getHeaders()));
        // Multiple cookies are joined with "; ", so two values a=1 and b=2 become "a=1; b=2", the
        // single-header form that postAudioData later sends back as Cookie.
        if (responseEntity.getHeaders().get("Set-Cookie") !=null) {
            initResponse.setCookie(responseEntity.getHeaders().get("Set-Cookie")
                    .stream().collect(Collectors.joining("; ")));
        }
        log.info("{}",responseEntity.getBody());
        log.info("{}",responseEntity.getHeaders());
        return initResponse;
    }

    /**
     * post 方式上传评测音频● POST /aieval/record/{recordId}/feed?
     * 参数1：accessToken=***
     * 参数2：HTTP message body如果是上传分段音频：顺序带上从AudioRecord得到分段索引和结束标识；如果直接上传文件：带上AudioFile
     * ● Content-type: “multipart/form-data; boundary=******”
     *
     */
    public void postAudioData(String url,String cookie,Integer seq, Integer end, byte[] data) {
        // Sends one segment as a multipart form with two parts: feed, a JSON text holding seq and
        // end, and data, the raw audio bytes. The cookie from init is sent back so the server ties
        // the segment to its record session.
        MultiValueMap<String, String> headers = new LinkedMultiValueMap<String, String>();
        headers.put("content-type", new ArrayList<>(Arrays.asList("multipart/form-data;")));
        headers.put("Cookie", new ArrayList<>(Arrays.asList(cookie)));

        HttpEntity<byte[]> httpEntity =new HttpEntity<>(data);
        //参数部分
        MultiValueMap<String, Object> multiValueMap = new LinkedMultiValueMap<String, Object>();
        //body 为json形式
        JSONObject jsonObject =new JSONObject();
        // For seq 3 and end 0 the feed part is the text {"seq":3,"end":0}.
        jsonObject.put("seq",seq);
        jsonObject.put("end",end);

        multiValueMap.put("feed",new ArrayList<>(Arrays.asList(jsonObject.toJSONString())));
        //这里是form-data
        multiValueMap.put("data",new ArrayList<>(Arrays.asList(httpEntity)));

        String completeUrl = serverHost+url;
        log.info("seqId {} end {}",seq,end);
        HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<>(multiValueMap, headers);

        System.out.println("feed completeUrl:" +completeUrl);
        System.out.println("feed httpEntity:"+JSON.toJSONString(httpEntity));
        // A new RestTemplate is created on each call instead of the injected one, so settings on
        // the injected bean do not apply here, nor in fetchResult or relaseResult.
        RestTemplate restTemplate = new RestTemplate();
        // The response body is only logged, but a 4xx or 5xx status makes exchange throw under the
        // default error handler, which aborts pushData.
        ResponseEntity<String> responseEntity = restTemplate.exchange(completeUrl, HttpMethod.POST, requestEntity, String.class);

        //result
        log.info("body {} headers {}",responseEntity.getBody(),responseEntity.getHeaders());

    }

    /**
     * 总结 fetch 拉取评测中间结果或最终结果
     * @param url
     * @return
     */
    public String fetchResult(String url) {
        // pushData calls this with midseq=0 and wait=20 in the query and parses the returned text
        // itself; a null body would fail at the toString below.
        MultiValueMap<String, String> headers = new LinkedMultiValueMap<String, String>();

        headers.put("Accept", new ArrayList<>(Arrays.asList("application/json;charset=utf-8")));

        HttpEntity<Void> httpEntity =new HttpEntity<>(headers);

        String completeUrl = serverHost+url;

        System.out.println("fetch completeUrl:" +completeUrl);

        System.out.println("fetch httpEntity:"+JSON.toJSONString(httpEntity));

        RestTemplate restTemplate = new RestTemplate();

        ResponseEntity<String> responseEntity = restTemplate.exchange(completeUrl, HttpMethod.GET, httpEntity, String.class);

        log.info("fetch {} ",responseEntity.getBody());

        return responseEntity.getBody().toString();
    }

    /**
     * ● GET /aieval/record/{recordId}/release?ver=2&accessToken=***
     * @param url
     * @return
     */
    public String relaseResult(String url) {

        // Frees the server-side record after its result has been fetched; pushData ignores the
        // returned text.
        MultiValueMap<String, String> headers = new LinkedMultiValueMap<String, String>();

        headers.put("Accept", new ArrayList<>(Arrays.asList("application/json;charset=utf-8")));

        HttpEntity<Void> httpEntity =new HttpEntity<>(headers);

        String completeUrl = serverHost+url;

        RestTemplate restTemplate = new RestTemplate();
        ResponseEntity<String> responseEntity = restTemplate.exchange(completeUrl, HttpMethod.GET, httpEntity, String.class);

        log.info("relase {} ",responseEntity.getBody());

        return responseEntity.getBody().toString();
    }

}
