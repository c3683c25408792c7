/*
 * Before Spring Data MongoDB converts an entity for saving, each null field marked
 * @ZiyiAutoIncrement or @AutoIncrement is filled with the next number from a per-collection
 * counter. The counter is a Sequence document keyed by collection name, and findAndModify bumps it
 * atomically.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.mongo;

import cn.pelvimex.framework.boot.autoconfigure.data.mongo.annotation.AutoIncrement;
import cn.pelvimex.framework.boot.autoconfigure.data.mongo.annotation.ZiyiAutoIncrement;
import cn.pelvimex.framework.boot.autoconfigure.data.mongo.entity.Sequence;

import org.springframework.data.mongodb.core.FindAndModifyOptions;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.mapping.event.AbstractMongoEventListener;
import org.springframework.data.mongodb.core.mapping.event.BeforeConvertEvent;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.util.NumberUtils;
import org.springframework.util.ReflectionUtils;

/**
 * 保存前给 @ZiyiAutoIncrement / @AutoIncrement 标记且尚无值的字段赋上所在集合的下一个序号
 */
public class ZiyiMongoAutoIncrementListener extends AbstractMongoEventListener<Object> {

    private final MongoOperations mongoOperations;

    public ZiyiMongoAutoIncrementListener(MongoOperations mongoOperations) {
        this.mongoOperations = mongoOperations;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBeforeConvert(BeforeConvertEvent<Object> event) {
        Object source = event.getSource();
        // doWithFields walks the class and its superclasses; the filter given last limits the
        // callback to annotated fields.
        ReflectionUtils.doWithFields(source.getClass(), field -> {
            ReflectionUtils.makeAccessible(field);
            // A field that already holds a value keeps it, so entities saved again or given ids by
            // hand are left alone. Each null annotated field draws its own number, so two such
            // fields on one entity get different values.
            if (field.get(source) == null) {
                Long next = nextId(event.getCollectionName());
                // The counter is a Long and is converted to the field's declared numeric type,
                // such as Integer; Spring's conversion throws if the value does not fit.
                field.set(source, NumberUtils.convertNumberToTargetClass(next, (Class<Number>) field.getType()));
            }
        }, field -> field.isAnnotationPresent(ZiyiAutoIncrement.class) || field.isAnnotationPresent(AutoIncrement.class));
    }

    private Long nextId(String collName) {
        // upsert creates the counter on first use with incId 1, and returnNew returns the
        // incremented document, so the first id is 1 and the old value is never handed out.
        Sequence sequence = mongoOperations.findAndModify(Query.query(Criteria.where("collName").is(collName)),
                new Update().inc("incId", 1), FindAndModifyOptions.options().upsert(true).returnNew(true), Sequence.class);
        return sequence.getIncId();
    }
}
