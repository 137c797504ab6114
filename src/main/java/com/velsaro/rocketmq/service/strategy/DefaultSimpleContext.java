/*
 * Collects every DefaultRocketMQ bean through constructor injection, keyed by Spring bean name. It
 * then dispatches each concurrent batch to the bean named after its first message's topic and tag.
 */
package com.velsaro.rocketmq.service.strategy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.common.message.MessageExt;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DefaultSimpleContext{

    @Autowired(required = false)
    private final Map<String, DefaultRocketMQ> strategyMap = new ConcurrentHashMap<>();

    public DefaultSimpleContext(Map<String, DefaultRocketMQ> strategyMap) {
        // Copies the injected bean-name map into the field's ConcurrentHashMap, starting from an
        // empty map.
        this.strategyMap.clear();
        strategyMap.forEach(this.strategyMap::put);
    }

    public ConsumeConcurrentlyStatus getResource(List<MessageExt> messageExts, ConsumeConcurrentlyContext consumeConcurrentlyContext) {
        // Only the first message chooses the strategy and supplies the body, but the whole list is
        // still passed on. An empty list throws IndexOutOfBoundsException.
        MessageExt messageExt = messageExts.get(0);
        String topic = messageExt.getTopic();
        String tags = messageExt.getTags();
        // The body is decoded with the platform default charset. For example, topic order with tag
        // paid gives the key order_paid, and a null tag gives order_null. A key with no bean makes
        // get return null, so the call throws NullPointerException.
        String body = new String(messageExt.getBody());
        // strategy is looked up by the key "topic_tags"
        return strategyMap.get(topic + "_" + tags).getVpcList(messageExts, consumeConcurrentlyContext, body);
    }
}
