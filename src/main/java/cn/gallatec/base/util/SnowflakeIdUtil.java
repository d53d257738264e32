/*
 * Generates 64-bit, time-ordered numeric IDs in the Snowflake layout: milliseconds since a fixed
 * epoch in the high bits, then a 5-bit datacenter id, a 5-bit worker id and a 12-bit
 * per-millisecond sequence. One shared instance is created lazily with double-checked locking on a
 * volatile field. nextId is synchronized, so sequence and lastTimestamp stay consistent across
 * threads. Within one instance, IDs strictly increase while the clock does not move backwards, and
 * a backward jump makes nextId throw.
 */
package cn.gallatec.base.util;

import java.util.HashSet;
import java.util.Set;

public class SnowflakeIdUtil {
    /**
     * The field is volatile so that, under double-checked locking, a thread that sees a non-null
     * reference also sees the fully constructed instance.
     */
    private static volatile SnowflakeIdUtil singleton = null;

    /** 开始时间截*/
    private final long twepoch = 1420041600000L;
    /** 机器id所占的位数*/
    private final long workerIdBits = 5L;
    /** 数据标识id所占的位数*/
    private final long datacenterIdBits = 5L;
    /** 支持的最大机器id，结果是31*/
    private final long maxWorkerId = -1L ^ (-1L << workerIdBits);
    /** 支持的最大数据标识id，结果是31*/
    private final long maxDatacenterId = -1L ^ (-1L << datacenterIdBits);
    /** 序列在id中占的位数*/
    private final long sequenceBits = 12L;
    /** 机器ID向左移12位*/
    private final long workerIdShift = sequenceBits;
    /** 数据标识id向左移17位(12+5)*/
    private final long datacenterIdShift = sequenceBits + workerIdBits;
    /** 时间截向左移22位(5+5+12)*/
    private final long timestampLeftShift = sequenceBits + workerIdBits + datacenterIdBits;
    /** 生成序列的掩码，这里为4095 (0b111111111111=0xfff=4095)*/
    private final long sequenceMask = -1L ^ (-1L << sequenceBits);
    /** 工作机器ID(0~31)*/
    private long workerId = 1;
    /** 数据中心ID(0~31)*/
    private long datacenterId = 1;
    /** 毫秒内序列(0~4095)*/
    private long sequence = 0L;
    /** 上次生成ID的时间截*/
    private long lastTimestamp = -1L;

    /**
     * The factory methods do not use this private no-arg constructor; they call the validating
     * two-argument constructor.
     */
    private SnowflakeIdUtil() {
    }

    /**
     * 获得服务（保证单例模式）
     * @return SnowflakeIdUtil
     */
    public static SnowflakeIdUtil getSnowflakeIdUtil() {
        // Lazy creation with worker 0 and datacenter 0. The second null check inside the lock
        // stops two racing threads from each creating an instance.
        if (singleton == null) {
            synchronized (SnowflakeIdUtil.class) {
                if (singleton == null) {
                    singleton = new SnowflakeIdUtil(0,0);
                }
            }
        }
        return singleton;
    }

    /**
     * Whichever factory runs first fixes the ids. Once the singleton exists, the workerId and
     * datacenterId passed here are ignored and the existing instance is returned.
     */
    public static SnowflakeIdUtil getSnowflakeIdUtil(long workerId, long datacenterId) {
        if (singleton == null) {
            synchronized (SnowflakeIdUtil.class) {
                if (singleton == null) {
                    singleton = new SnowflakeIdUtil(workerId,datacenterId);
                }
            }
        }
        return singleton;
    }

    /**
     * 构造函数
     * @param workerId 工作ID (0~31)
     * @param datacenterId 数据中心ID (0~31)
     */
    public SnowflakeIdUtil(long workerId, long datacenterId) {
        // Both ids must fit in 5 bits, 0 to 31 (-1L ^ (-1L << 5) = 31); larger values would spill
        // into the neighbouring fields of the ID.
        if (workerId > maxWorkerId || workerId < 0) {
            throw new IllegalArgumentException(String.format("worker Id can't be greater than %d or less than 0", maxWorkerId));
        }
        if (datacenterId > maxDatacenterId || datacenterId < 0) {
            throw new IllegalArgumentException(String.format("datacenter Id can't be greater than %d or less than 0", maxDatacenterId));
        }
        this.workerId = workerId;
        this.datacenterId = datacenterId;


    }

    /**
     * 获得下一个ID (该方法是线程安全的)
     * @return SnowflakeId
     */
    public synchronized long nextId() {
        // Worked example: with worker 0 and datacenter 0, a timestamp 1000 ms after twepoch and
        // sequence 3 give (1000 << 22) | 3 = 4,194,304,000 + 3 = 4,194,304,003. The datacenter id
        // shifts by 17 and the worker id by 12.
        long timestamp = timeGen();

        //如果当前时间小于上一次ID生成的时间戳，说明系统时钟回退过这个时候应当抛出异常
        if (timestamp < lastTimestamp) {
            throw new RuntimeException(
                    String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds", lastTimestamp - timestamp));
        }

        //如果是同一时间生成的，则进行毫秒内序列
        if (lastTimestamp == timestamp) {
            // Masking with 4095 wraps the counter: 4095 + 1 = 4096, and 4096 & 4095 = 0, which
            // shows that all 4096 values for this millisecond are used. The method then waits for
            // the next millisecond and keeps sequence 0.
            sequence = (sequence + 1) & sequenceMask;
            //毫秒内序列溢出
            if (sequence == 0) {
                //阻塞到下一个毫秒,获得新的时间戳
                timestamp = tilNextMillis(lastTimestamp);
            }
        }
        //时间戳改变，毫秒内序列重置
        else {
            // A new millisecond restarts the sequence at 0, so the first ID of each millisecond
            // ends in sequence 0.
            sequence = 0L;
        }

        //上次生成ID的时间截
        lastTimestamp = timestamp;

        // The 1 ms pause means the next call usually sees a later timestamp, so few IDs share a
        // millisecond. An interrupt is printed and the ID is still returned.
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //移位并通过或运算拼到一起组成64位的ID：时间截、数据中心ID、机器ID、毫秒内序列
        return ((timestamp - twepoch) << timestampLeftShift)
                | (datacenterId << datacenterIdShift)
                | (workerId << workerIdShift)
                | sequence;

    }

    /**
     * Returns three digits, characters 7 to 9 of System.nanoTime() in decimal. substring throws if
     * that number has fewer than 10 digits.
     */
    protected String getNewAppend(){
        return (System.nanoTime() + "").substring(7, 10);
    }

    /**
     * 阻塞到下一个毫秒，直到获得新的时间戳
     * @param lastTimestamp 上次生成ID的时间截
     * @return 当前时间戳
     */
    protected long tilNextMillis(long lastTimestamp) {
        // Busy-waits without sleeping until the clock passes lastTimestamp, then returns the first
        // strictly later millisecond.
        long timestamp = timeGen();
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }

    /**
     * 以字符串形式返回下一个ID
     * @return String
     */
    public String nextCode() {
        // The string form of nextId, with the same locking and the same clock-backwards exception.
        return String.valueOf(nextId());
    }

    /**
     * 返回以毫秒为单位的当前时间
     * @return 当前时间(毫秒)
     */
    protected long timeGen() {
        // Protected so a subclass can supply another clock; every timestamp read in nextId and
        // tilNextMillis goes through here.
        return System.currentTimeMillis();
    }

    /**
     * Smoke check: draws 1000 IDs from the shared instance and prints how many distinct values
     * were seen (1000 when all are unique). It also prints the elapsed milliseconds, which include
     * the 1 ms pause in each call.
     */
    public static void main(String[] args) throws Exception {

        Set<Long> ids = new HashSet<Long>();
        long start = System.currentTimeMillis();
        for (int j = 0; j < 1000; j++) {
            long id = SnowflakeIdUtil.getSnowflakeIdUtil().nextId();
            ids.add(id);
        }

        System.out.println(ids.size() + "---time=" + (System.currentTimeMillis() - start));
    }

}
