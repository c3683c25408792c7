/*
 * Writes a string and a SampleEntity to Redis database 10, each with an expiry argument of 20,
 * reads the entity back by its key, and then switches to the default database. The database switch
 * has to come before the writes, and the reset has to come after the read.
 */
package cn.pelvimex.framework.boot.sample.data.redis;

import cn.pelvimex.framework.boot.autoconfigure.data.redis.RedisUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SampleService {

    public Object redis()
    {
        // 切换目录为10
        RedisUtils.setDatabase(10);

        // 插入数据-string
        RedisUtils.set("redis-test","redis-test", 20);

        // 插入数据-对象
        SampleEntity sampleEntity = new SampleEntity();
        sampleEntity.setName("ziyi-boot");
        sampleEntity.setAge(2);
        // Double-brace initialization creates an anonymous ArrayList subclass that already holds
        // these three items.
        List<SampleEntity.item> items = new ArrayList<SampleEntity.item>(){
            {
                add(new SampleEntity.item("ziyi-boot-common"));
                add(new SampleEntity.item("ziyi-boot-autoconfigure"));
                add(new SampleEntity.item("ziyi-boot-dependencies"));
            }
        };
        sampleEntity.setItems(items);
        // This key is the one read back below, so the method returns this entity.
        RedisUtils.set("ziyi-boot", sampleEntity, 20);

        // 读取数据
        Object data = RedisUtils.get("ziyi-boot");

        // 切换目录为默认
        RedisUtils.resetDatabase();

        return data;
    }
}
