/*
 * Stores a question with an identity id, a title and a primitive read_count, which therefore
 * starts at 0 and is never null.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

import lombok.Getter;
import lombok.Setter;

/**
 * 问题，阅读数由 QuestionRepository.addReadCount 累加
 */
@Entity
@Getter
@Setter
public class Question {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String title;

    /**
     * Persisting a question also persists any new Role objects in this set; the links are written
     * to question_roles (question_id, roles_id).
     */
    @ManyToMany(cascade = CascadeType.PERSIST)
    private Set<Role> roles;

    @Column(name = "read_count")
    private int readCount;
}
