/*
 * Holds the BIRT engine configuration, class loader and report paths for a JSF managed report
 * bean. The container calls construct after creation, which hands off to the subclass init, and
 * destory before the bean is removed. reportInitAndConfig builds the engine config around the
 * class loader stored by setReportClass. reportRunAndOutput then uses that config for one complete
 * run. The reportEngine field is therefore set only while a run is in progress. preview simply
 * redirects the browser to reportViewPath.
 */
package cn.cylero.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.faces.context.FacesContext;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.DocxRenderOption;
import org.eclipse.birt.report.engine.api.EXCELRenderOption;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.engine.api.RenderOption;

/**
 * BIRT报表JAVA组件核心工作组件
 * 1.Java实体类或SQL语句来源
 * 2.报表设计文件来源（位置）
 * 3.报表预览显示退出页面
 * 4.报表打印输出文件类型（PDF、HTML、Word、Excel）
 * SuperReportManagedBean封装BIRT输出接口以及接口方法
 * 所有报表类继承实现本类
 */
public abstract class SuperReportManagedBean
        implements Serializable {

    /**
     * Non-null only while reportRunAndOutput is running, because its finally block destroys the
     * engine and resets this field to null.
     */
    protected IReportEngine reportEngine = null;
    protected EngineConfig reportEngineConfig = null;

    protected ClassLoader reportClassLoader;

    protected String reportPath;
    protected String reportOutputFormat;
    protected String reportOutputPath;
    protected String reportViewContext;
    protected String reportViewPath;

    @PostConstruct
    public void construct() {
        //报表Engine Config，Report设计路径
        init();
    }

    @PreDestroy
    public void destory() {
        // A run has normally already destroyed and cleared the engine, so this check skips a
        // second destroy.
        if (reportEngine != null) {
            reportEngine.destroy();
        }
        if (reportEngineConfig != null) {
            reportEngineConfig = null;
        }
    }

    //必须由报表Report实现
    public abstract void init();

    //按指定类型输出，类型在reportOutputFormat中申明
    public abstract void print() throws Exception;

    /**
     * Needs a current FacesContext, so it works only while handling a JSF request; the path is
     * passed to redirect unchanged.
     */
    public void preview() throws IOException {
        FacesContext context = FacesContext.getCurrentInstance();
        context.getExternalContext().redirect(reportViewPath);
    }

    /*=============================================================================================*/
    /*                           protected method                      */
    protected void reportInitAndConfig() {
        // Each call replaces any earlier config, and BIRT uses whichever class loader is stored at
        // this moment, so setReportClass has to be called first.
        reportEngineConfig = new EngineConfig();
        reportEngineConfig.getAppContext().put("PARENT_CLASSLOADER",
                reportClassLoader);
    }

    protected void reportRunAndOutput(String reportName, HashMap params, String outputName, String outputFormat, OutputStream os) throws Exception {
        // With neither a target file name nor a stream there is nothing to write to, so the method
        // returns without running anything or raising an error.
        if (outputName == null && os == null) {
            return;
        }
        // A null format also returns silently, whereas any unknown non-null format falls back to
        // PDF below.
        if (outputFormat == null) {
            return;
        }

        //启动Engine
        IRunAndRenderTask task = null;
        try {
            // The platform is started and shut down on every call, so each run gets a new engine;
            // the finally block destroys it and shuts the platform down even when a step throws.
            Platform.startup(reportEngineConfig);
            //创建ReportEngine
            IReportEngineFactory factory = (IReportEngineFactory) Platform.createFactoryObject(
                    IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY);
            reportEngine = factory.createReportEngine(reportEngineConfig);
            //open report desigin
            IReportRunnable design = reportEngine.openReportDesign(reportName);
            //create Task run RenderReport
            task = reportEngine.createRunAndRenderTask(design);
            //设置报表输出格式以及位置，未知格式按PDF输出
            RenderOption option;
            // Matching is case-sensitive: "word" selects DocxRenderOption and is renamed "docx",
            // "xls" passes through unchanged, and "csv" or "PDF" take the default branch and
            // become "pdf".
            switch (outputFormat) {
                case "pdf":
                    option = new PDFRenderOption();
                    break;
                case "html":
                    option = new HTMLRenderOption();
                    break;
                case "word":
                    option = new DocxRenderOption();
                    outputFormat = "docx";
                    break;
                case "xls":
                    option = new EXCELRenderOption();
                    break;
                default:
                    option = new PDFRenderOption();
                    outputFormat = "pdf";
                    break;
            }

            option.setOutputFormat(outputFormat);
            // When both a stream and a file name are given, the stream wins and the file name is
            // ignored.
            if (os != null) {
                option.setOutputStream(os);
            } else {
                option.setOutputFileName(outputName);
            }

            task.setRenderOption(option);
            // The raw map of parameter names to values is applied before validateParameters and
            // run, because both read the task's current values.
            task.setParameterValues(params);//注入参数值
            task.validateParameters();
            task.run();
        } finally {
            if (task != null) {
                task.close();
            }
            //Shudown the Engine,close all Engine Platform
            if (reportEngine != null) {
                reportEngine.destroy();
                // Cleared so that a later destory call does not destroy an engine that is already
                // gone.
                reportEngine = null;
            }
            Platform.shutdown();
        }
    }

    //====================================================================================
    //内部为BIRT所需要的通信参数，
    protected void setReportClass(ClassLoader value) {
        // Read only by reportInitAndConfig, so a change here affects only configs built after this
        // call.
        reportClassLoader = value;
    }

}
