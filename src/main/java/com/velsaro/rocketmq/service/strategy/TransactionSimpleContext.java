/*
 * Holds every TransactionRocketMQ bean, keyed by Spring bean name, through constructor injection.
 * It resolves a transaction check by the bean named after the message's topic and tag.
 */
package com.velsaro.rocketmq.service.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.rocketmq.client.producer.LocalTransactionState;
import org.apache.rocketmq.common.message.MessageExt;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransactionSimpleContext {

    @Autowired(required = false)
    private final Map<String, TransactionRocketMQ> strategyMap = new ConcurrentHashMap<>();

    public TransactionSimpleContext(Map<String, TransactionRocketMQ> strategyMap) {
        // Empties the field map, then copies each injected bean-name entry into it.
        this.strategyMap.clear();
        strategyMap.forEach(this.strategyMap::put);
    }

    public LocalTransactionState getResource(MessageExt messageExt) {
        String topic = messageExt.getTopic();
        String tags = messageExt.getTags();
        // The body is decoded with the platform default charset. Topic pay with tag refund gives
        // the key pay_refund. With no such bean, get returns null and the call throws
        // NullPointerException.
        String body = new String(messageExt.getBody());
        // strategy is looked up by the key "topic_tags"
        return strategyMap.get(topic + "_" + tags).getVpcList(messageExt, body);
    }
}
