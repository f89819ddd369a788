/*
 * Wraps galrinia.properties in the working directory as a Commons Configuration properties file.
 * The constructor sets up the builder and, when the file is missing, creates it with
 * galrinia.updated set to false. prop and setProp then read and change values through the
 * configuration the builder returns.
 */
package com.galrinia.integracao.atualizador;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.FileBasedConfiguration;
import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.builder.BuilderParameters;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Parameters;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class ErpProp {
    
    static final Logger log = Logger.getLogger("ErpProp");
    private FileBasedConfigurationBuilder<FileBasedConfiguration> builder;
    private Parameters params = new Parameters();
    private File propertiesFile = new File("galrinia.properties");
    public static final String GALRINIA_DEV = "galrinia.dev";
    public static final String GALRINIA_ATUALIZADO = "galrinia.updated";
    
    public ErpProp(){
        // Autosave is on, so every setProperty on this configuration writes galrinia.properties
        // straight away.
        builder = new FileBasedConfigurationBuilder(PropertiesConfiguration.class).configure(new BuilderParameters[]{ params.fileBased().setFile(propertiesFile)});
        builder.setAutoSave(true);
        
        if(propertiesFile.exists() == false) {
            // Opening the stream creates an empty file, so the builder has a file to load. The
            // stream is never written; the property reaches the file through autosave.
            try ( FileOutputStream out = new FileOutputStream(propertiesFile)) {
                Configuration config = builder.getConfiguration();
                // Stored as the text "false", like every value passed through setProp.
                config.setProperty(GALRINIA_ATUALIZADO, "false");
            } catch (Exception ex) {
                log.error("Erro ao recriar arquivos de propriedades, motivo:");
                log.error(ExceptionUtils.getStackTrace(ex));
            }
        }
        
    }
    
    public Configuration prop(){
        try{
            return builder.getConfiguration();
        }catch(ConfigurationException cex){
            log.error("Erro ao setar propriedades, motivo:");
            log.error(ExceptionUtils.getStackTrace(cex));
            // Callers get null when the file cannot be loaded or parsed, and must check for it.
            return null;
        }
    }
    
    public void setProp(String prop, String propValue){
        try{
            Configuration config = builder.getConfiguration();
            // A load failure is only logged, so the value is silently not stored.
            config.setProperty(prop, propValue);
        }catch(ConfigurationException cex){
            log.error("Erro ao setar propriedades, motivo:");
            log.error(ExceptionUtils.getStackTrace(cex));
        }
    }
    
}
