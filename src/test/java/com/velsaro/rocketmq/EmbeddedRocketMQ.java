/*
 * Starts a name server and then a broker inside the test JVM, with the broker storing to a new
 * temporary directory, and makes each given topic on the broker before registering the broker with
 * the name server, so clients can route to those topics at once. The ports are fixed, so a second
 * call in the same JVM would find them already taken.
 */
package com.velsaro.rocketmq;

import java.nio.file.Files;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.TopicConfig;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;

/**
 * The real RocketMQ name server (port 9876) and broker (port 10911), started in this JVM on
 * 127.0.0.1 with the given topics made, for the example and the tests.
 */
public class EmbeddedRocketMQ {

    public static void start(String... topics) throws Exception {
        // Without it the name server keeps none of the broker's topics.
        System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));

        NettyServerConfig namesrvServerConfig = new NettyServerConfig();
        namesrvServerConfig.setListenPort(9876);
        NamesrvController namesrvController = new NamesrvController(new NamesrvConfig(), namesrvServerConfig, new NettyClientConfig());
        namesrvController.initialize();
        namesrvController.start();

        // A fresh directory on each run means no messages or consumer offsets carry over from an
        // earlier run.
        String storePath = Files.createTempDirectory("rocketmq-store").toString();
        BrokerConfig brokerConfig = new BrokerConfig();
        brokerConfig.setBrokerIP1("127.0.0.1");
        brokerConfig.setNamesrvAddr("127.0.0.1:9876");
        // A half message is checked within about 6 s.
        brokerConfig.setTransactionTimeOut(1000);
        // A half message older than the 1000 ms timeout is picked up by the check that runs every
        // 5000 ms, which gives the bound of about 6 s.
        brokerConfig.setTransactionCheckInterval(5000);
        NettyServerConfig brokerServerConfig = new NettyServerConfig();
        brokerServerConfig.setListenPort(10911);
        MessageStoreConfig messageStoreConfig = new MessageStoreConfig();
        messageStoreConfig.setStorePathRootDir(storePath);
        messageStoreConfig.setStorePathCommitLog(storePath + "/commitlog");
        BrokerController brokerController = new BrokerController(brokerConfig, brokerServerConfig, new NettyClientConfig(), messageStoreConfig);
        brokerController.initialize();
        brokerController.start();

        for (String topic : topics) {
            // Four read and four write queues per topic.
            brokerController.getTopicConfigManager().updateTopicConfig(new TopicConfig(topic, 4, 4));
        }
        // Pushes the broker's routes, now holding the new topics, to the name server at once
        // instead of waiting for the periodic registration.
        brokerController.registerBrokerAll(true, false, true);
    }
}
