package com.eldatix.clean.stimulate.callback;

/** Callback of the task calls (task config, coin removal, show reports). */
public interface ITaskInterface extends IRequestInterface {
}
