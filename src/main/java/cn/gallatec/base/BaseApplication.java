/*
 * Starts the Spring Boot application. It makes the repositories it enables use
 * ProjectJpaRepositoryImpl as their base class, so they share its example-based query and update
 * methods.
 */
package cn.gallatec.base;

import cn.gallatec.base.data.ProjectJpaRepositoryImpl;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.web.client.RestTemplate;

@SpringBootApplication
@EnableJpaRepositories(repositoryBaseClass = ProjectJpaRepositoryImpl.class)
public class BaseApplication {

    public static void main(String[] args) {
        SpringApplication.run(BaseApplication.class, args);
    }

    @Bean
    public RestTemplate restTemplate() {
        // A RestTemplate with default settings, shared by every bean that injects one.
        return new RestTemplate();
    }
}
