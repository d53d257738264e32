/*
 * Serves resource lookups for callers identified by channel code and user ID. Both public methods
 * first resolve the user and write a log row, then resolve the channel. getById returns one record
 * whose three URLs are rewritten by md5PlayUrl into time-limited signed CDN paths. getByContent
 * returns one page of matching records without URLs. Because the user check comes first, an
 * unknown user is reported even when the channel is also unknown.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.Channel;
import cn.gallatec.base.entity.Log;
import cn.gallatec.base.entity.User;
import cn.gallatec.base.entity.Ware;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.repository.ChannelRepository;
import cn.gallatec.base.repository.LogRepository;
import cn.gallatec.base.repository.UserRepository;
import cn.gallatec.base.repository.WareRepository;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.WareService;
import cn.gallatec.base.util.MD5;
import cn.gallatec.base.vo.WareInfoVO;
import cn.gallatec.base.vo.WareResultVO;
import cn.gallatec.base.vo.WareVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WareServiceImpl implements WareService{

    private static final Logger log = LoggerFactory.getLogger(WareServiceImpl.class);
    @Autowired
    UserRepository userRepository;
    @Autowired
    ChannelRepository channelRepository;
    @Autowired
    WareRepository wareRepository;
    @Autowired
    LogRepository logRepository;

    @Override
    public ApiResult getById(WareVO wareVO) {
        User user=userRepository.findByChannelAndCode(wareVO.getChannelCode(),wareVO.getUserId());
        if(user==null){
            return ApiResult.error(ApiCode.NO_UID);
        }
        // The log row is written before the channel and resource are checked, so a lookup that
        // fails after this point still leaves a log entry.
        Log log=new Log();
        log.setUserId(user.getId());
        log.setApiAddress("getById");
        logRepository.save(log);
        Channel channel=channelRepository.findByCode(wareVO.getChannelCode());
        if (channel==null){
            return ApiResult.error(ApiCode.NO_CHANNEL);
        }
        Ware ware = wareRepository.find(wareVO.getResourceId());
        if (Objects.isNull(ware)){
            return ApiResult.error(ApiCode.NOT_FOUND);
        }
        WareResultVO wareResultVO = new WareResultVO();
        wareResultVO.setResourceId(ware.getId());
        wareResultVO.setAuthor(ware.getAuthor());
        wareResultVO.setName(ware.getName());
        wareResultVO.setType(ware.getType());
        // Each URL becomes cdnPrefix followed by the signed path from md5PlayUrl, using the
        // channel's CDN secret. Each of the three calls reads the clock on its own.
        wareResultVO.setBgUrl(channel.getCdnPrefix()+md5PlayUrl(channel.getCdnSecret(),ware.getBgUrl()));
        wareResultVO.setUrl(channel.getCdnPrefix()+md5PlayUrl(channel.getCdnSecret(),ware.getUrl()));
        wareResultVO.setLrcUrl(channel.getCdnPrefix()+md5PlayUrl(channel.getCdnSecret(),ware.getLrcUrl()));
        wareResultVO.setPlayTime(ware.getPlayTime());
        return ApiResult.ok(wareResultVO);
    }

    @Override
    public ApiResult getByContent(WareVO wareVO,Integer pageNo,Integer pageSize) {
        User user=userRepository.findByChannelAndCode(wareVO.getChannelCode(),wareVO.getUserId());
        if(user==null){
            return ApiResult.error(ApiCode.NO_UID);
        }
        // The ordering matches getById: the call is logged as soon as the user is known, before
        // the channel check.
        Log log=new Log();
        log.setUserId(user.getId());
        log.setApiAddress("getByContent");
        logRepository.save(log);
        Channel channel=channelRepository.findByCode(wareVO.getChannelCode());
        if (channel==null){
            return ApiResult.error(ApiCode.NO_CHANNEL);
        }
        // Counting first lets OnePage work out the offset from pageNo and pageSize. It also lets
        // an empty result return at once without running the list query.
        long count = wareRepository.findByNameCount(wareVO.getContent());
        OnePage<WareInfoVO> onePage = new OnePage<WareInfoVO>(count, pageNo, pageSize);
        if (count == 0) {
            return ApiResult.ok(onePage);
        }
        // The same content string drives both the count and this query, with start and size taken
        // from onePage.
        List<Ware> wareList =wareRepository.findByName(wareVO.getContent(), onePage.getStart(), onePage.getPageSize());
        List<WareInfoVO> wareInfoVOS = new ArrayList<>();
        // List entries carry only id, name, author, play time and type; signed URLs are issued
        // only through getById.
        for (Ware ware : wareList) {
            WareInfoVO wareInfoVO = new WareInfoVO();
            wareInfoVO.setResourceId(ware.getId());
            wareInfoVO.setName(ware.getName());
            wareInfoVO.setAuthor(ware.getAuthor());
            wareInfoVO.setPlayTime(ware.getPlayTime());
            wareInfoVO.setType(ware.getType());
            wareInfoVOS.add(wareInfoVO);
        }
        onePage.setList(wareInfoVOS);
        return ApiResult.ok(onePage);
    }

    /**
     * Builds a signed CDN path. The expiry is now plus five hours (5*60*60*1000 = 18,000,000 ms),
     * formatted to the minute in the JVM's default time zone as a 12-digit yyyyMMddHHmm string.
     * The MD5 input is key + time + url in that order, and the result is "/" + time + "/" + digest
     * + url, so for url "/a.mp3" the path reads /<time>/<digest>/a.mp3.
     */
    private static String md5PlayUrl(String key, String url) {
        // A fresh SimpleDateFormat is made on each call, so no instance of that non-thread-safe
        // class is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        long endTime = System.currentTimeMillis() + 5 * 60 * 60 * 1000;
        Date date = new Date(endTime);
        String time = sdf.format(date);
        //拼接之后md5
        String md5Url = MD5.MD5Encode(key + time + url);
        return "/" + time + "/" + md5Url + url;
    }
}
