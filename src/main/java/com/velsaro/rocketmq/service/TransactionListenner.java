/*
 * Spring component for transactional messages. It routes the broker's check of a transaction to
 * TransactionSimpleContext, which picks a TransactionRocketMQ strategy by the message's topic and
 * tag.
 */
package com.velsaro.rocketmq.service;

import com.velsaro.rocketmq.consumer.interfaces.RocketMQTransactionListener;
import com.velsaro.rocketmq.service.strategy.TransactionSimpleContext;

import org.apache.rocketmq.client.producer.LocalTransactionState;
import org.apache.rocketmq.common.message.Message;
import org.apache.rocketmq.common.message.MessageExt;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransactionListenner extends RocketMQTransactionListener {

    @Autowired
    private TransactionSimpleContext transactionSimpleContext;


    @Override
    public LocalTransactionState dealExecute(Message message, Object o) {
        // Every half message is reported as UNKNOW at send time, so commit or rollback is decided
        // only when dealCheck answers.
        return LocalTransactionState.UNKNOW;
    }

    @Override
    public LocalTransactionState dealCheck(MessageExt messageExt) {
        return transactionSimpleContext.getResource(messageExt);
    }

}
