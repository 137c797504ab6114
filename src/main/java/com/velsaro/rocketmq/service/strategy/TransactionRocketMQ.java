/*
 * Strategy contract that decides a transactional message's state from its message and decoded
 * body.
 */
package com.velsaro.rocketmq.service.strategy;

import org.apache.rocketmq.client.producer.LocalTransactionState;
import org.apache.rocketmq.common.message.MessageExt;

public interface TransactionRocketMQ {
    LocalTransactionState  getVpcList(MessageExt messageExt, String body);
}
