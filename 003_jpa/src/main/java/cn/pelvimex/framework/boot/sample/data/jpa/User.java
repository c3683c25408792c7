/*
 * The owning side of the user-role many-to-many, stored in sample_user. Its links go into
 * sample_user_role under the columns users_id and roles_id, and persisting a user also persists
 * any new roles it holds.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户，维护与角色的关联表
 */
@Entity
@Table(name = "sample_user")
@Getter
@Setter
public class User {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    @ManyToMany(cascade = CascadeType.PERSIST)
    @JoinTable(name = "sample_user_role")
    private Set<Role> roles;
}
