/*
 * Base Mongo repository adding deleteAllByIdIn, a derived query that deletes documents whose ids
 * are listed and returns the removed entities.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.mongo.repository;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface BaseMongoRepository<T,ID> extends MongoRepository<T,ID> {

    List<T> deleteAllByIdIn(Iterable<? extends ID> ids);

}
