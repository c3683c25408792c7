/*
 * A JPA entity whose only column is an id the caller assigns.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class FileStore {

    @Id
    private Long id;
}
