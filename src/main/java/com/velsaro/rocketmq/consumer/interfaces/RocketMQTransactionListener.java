package com.velsaro.rocketmq.consumer.interfaces;

import org.apache.rocketmq.client.producer.LocalTransactionState;
import org.apache.rocketmq.client.producer.TransactionListener;
import org.apache.rocketmq.common.message.Message;
import org.apache.rocketmq.common.message.MessageExt;

/**
 * Transaction listener that hands the local transaction on to dealExecute and the broker's
 * check on to dealCheck.
 */
public abstract class RocketMQTransactionListener implements TransactionListener {

    @Override
    public LocalTransactionState executeLocalTransaction(Message message, Object o) {
        return dealExecute(message, o);
    }

    @Override
    public LocalTransactionState checkLocalTransaction(MessageExt messageExt) {
        return dealCheck(messageExt);
    }

    public abstract LocalTransactionState dealExecute(Message message, Object o);

    public abstract LocalTransactionState dealCheck(MessageExt messageExt);
}
