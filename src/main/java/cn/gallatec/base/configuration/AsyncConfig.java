/*
 * Sets up the thread pools used for Spring's async support and decides how failures in async
 * methods are reported. Two named beans, threadPoolAsyncTaskExecutor and scheduledExecutorService,
 * are fixed-size pools whose size comes from one shared property. getAsyncExecutor returns a
 * SimpleAsyncTaskExecutor rather than either pool, so @Async methods that name no executor start a
 * new thread per task. Uncaught exceptions from async methods go to the inner handler, which logs
 * them.
 */
package cn.gallatec.base.configuration;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * 异步启动配置
 */
@Configuration
@EnableAsync
public class AsyncConfig implements AsyncConfigurer {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Both pools below read this one size. A value of 0 or less makes newFixedThreadPool throw
     * IllegalArgumentException, so that bean cannot be created.
     */
    @Value("${schedule.threadPoolAsyncTaskExecutor.thread.size}")
    private Integer threadSize;


    /**
     * 声明异步线程池
     */
    @Bean(name = "threadPoolAsyncTaskExecutor")
    public Executor threadPoolAsyncTaskExecutor() {
        return Executors.newFixedThreadPool(threadSize);
    }

    @Bean(name = "scheduledExecutorService")
    public ScheduledExecutorService threadPoolAsyncScheduleExecutor() {
        return Executors.newScheduledThreadPool(threadSize);
    }

    @Override
    public Executor getAsyncExecutor() {
        // This is the default for @Async methods that give no executor name. It uses neither pool
        // above.
        return new SimpleAsyncTaskExecutor();
    }

    @Override
    public AsyncUncaughtExceptionHandler getAsyncUncaughtExceptionHandler() {
        return new CustomAsyncExceptionHandler();

    }


    /**
     * A non-static inner class so it can use the outer logger. Spring calls it only for void async
     * methods; a Future-returning method keeps its exception in the Future.
     */
    class CustomAsyncExceptionHandler implements AsyncUncaughtExceptionHandler {

        @Override
        public void handleUncaughtException(
                final Throwable throwable, final Method method, final Object... obj) {

            // Only the message is logged, not the stack trace.
            logger.error("Exception message - " + throwable.getMessage());
            logger.error("Method name - " + method.getName());
            for (final Object param : obj) {
                logger.error("Param - " + param);
            }
        }
    }


}
