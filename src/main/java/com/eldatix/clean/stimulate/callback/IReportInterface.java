package com.eldatix.clean.stimulate.callback;

/** Callback of the coin reports (a task or red packet paid out). */
public interface IReportInterface extends IRequestInterface {
}
