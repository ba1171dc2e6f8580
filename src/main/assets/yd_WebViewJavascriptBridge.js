/* Page side of the yy:// bridge (see jsbrdige/BridgeWebView.java), run as one javascript: URL
 * whose line breaks are dropped: no line comments here. Messages are JSON objects
 * {handlerName, data, callbackId, responseId, responseData}. The page signals native code through
 * a hidden iframe: yy://__QUEUE_MESSAGE__/ says messages are waiting, native then runs
 * _fetchQueue(), which answers with yy://return/_fetchQueue/<JSON array>. */
;(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendQueue = [];
    var handlers = {};
    var responseCallbacks = {};
    var defaultHandler = null;
    var uniqueId = 1;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function signal(url) {
        frame.src = url;
    }

    function doSend(message, callback) {
        if (callback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = callback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        signal('yy://__QUEUE_MESSAGE__/');
    }

    function init(handler) {
        defaultHandler = handler;
    }

    function send(data, callback) {
        doSend({data: data}, callback);
    }

    function registerHandler(name, handler) {
        handlers[name] = handler;
    }

    function callHandler(name, data, callback) {
        doSend({handlerName: name, data: data}, callback);
    }

    function _fetchQueue() {
        var messages = JSON.stringify(sendQueue);
        sendQueue = [];
        signal('yy://return/_fetchQueue/' + encodeURIComponent(messages));
    }

    function _handleMessageFromNative(json) {
        var message = JSON.parse(json);
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                delete responseCallbacks[message.responseId];
                callback(message.responseData);
            }
            return;
        }
        var respond = function (data) {
            if (message.callbackId) {
                doSend({responseId: message.callbackId, responseData: data});
            }
        };
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var ready = document.createEvent('Events');
    ready.initEvent('WebViewJavascriptBridgeReady');
    ready.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(ready);
})();
