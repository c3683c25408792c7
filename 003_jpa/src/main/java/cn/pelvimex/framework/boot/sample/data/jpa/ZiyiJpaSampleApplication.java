/*
 * Starts a Spring web application with JPA auditing enabled and serves GET endpoints that build
 * sample entities and save them through the four repositories the constructor receives. No
 * endpoint reads request input, and every endpoint except the root inserts new rows on each call.
 * The user and role endpoints save one side of a many-to-many pair; whether the other side is
 * stored too depends on the mappings in the entity classes.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import cn.pelvimex.framework.boot.annotation.AnonymousAccess;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.env.Environment;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
@EnableJpaAuditing
public class ZiyiJpaSampleApplication {

	private static final Logger log = LoggerFactory.getLogger(ZiyiJpaSampleApplication.class);

	private final SampleRepository repository;
	private final UserRepository userRepository;
	private final QuestionRepository questionRepository;
	private final RoleRepository roleRepository;

	/**
	 * Runs the application, then reads server.port from the started environment; if that property
	 * is unset, the printed address contains "null" as its port.
	 */
	public static void main(String[] args) {
		SpringApplication app = new SpringApplication(ZiyiJpaSampleApplication.class);
		Environment env = app.run(args).getEnvironment();
		log.info("「「「「「 启动完成.」」」」」");
		System.out.println("文档路径: \t\thttp://localhost:" + env.getProperty("server.port") + "/jpa/ques");
	}

	@GetMapping("/")
	@AnonymousAccess
	public String index() {
		return "Backend service started successfully";
	}

	@GetMapping("/jpa")
	public String jpa() {
		SampleEntityZiyi entity = new SampleEntityZiyi("ziyi-boot");
		repository.save(entity);
		return "sucess";
	}

	@GetMapping("/jpa/list")
	public List<SampleEntityZiyi> jpaList() {
		SampleEntityZiyi entity = new SampleEntityZiyi("ziyi-boot");
		repository.save(entity);
		// findAll runs after the save, so the result includes the entity just saved and grows by
		// one per request.
		return repository.findAll();
	}
	
	@GetMapping("/jpa/user")
	public String jpaUser() {
		User user=new User();user.setName("test");
		Role role =new Role();role.setName("test");
		// The double-brace initializer makes an anonymous HashSet subclass that adds the role
		// captured from the enclosing method.
		user.setRoles(new HashSet<Role>() {{
			add(role);
		}});
		userRepository.save(user);
		return "success";
	}

	@GetMapping("/jpa/role")
	public String jpaRole() {
		User user=new User();user.setName("test");
		Role role =new Role();role.setName("test");
		// Only the role is passed to save, so the user is stored only if the mapping of Role's
		// users cascades.
		role.setUsers(Collections.singletonList(user));
		roleRepository.save(role);
		return "success";
	}

	@GetMapping("/jpa/ques")
	public String jpaQues() {
		Question question=new Question();
		question.setTitle("test");
		Label label = new Label();
		label.setId(1L);

		FileStore fileStore = new FileStore();
		fileStore.setId(1L);

		Role role =new Role();role.setName("test");
		question.setRoles(new HashSet<Role>() {{
			add(role);
		}});
		// The question is saved together with its set holding one new role.
		questionRepository.save(question);
		return "success";
	}

	/**
	 * Spring passes all four repositories in through this single constructor, and every request
	 * shares the final fields set here.
	 */
	public ZiyiJpaSampleApplication(SampleRepository repository,
									UserRepository userRepository,
									QuestionRepository questionRepository,
									RoleRepository roleRepository) {
		this.repository = repository;
		this.userRepository = userRepository;
		this.questionRepository = questionRepository;
		this.roleRepository = roleRepository;
	}
}
