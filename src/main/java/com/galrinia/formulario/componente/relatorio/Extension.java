package com.galrinia.formulario.componente.relatorio;

import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;

/**
 * The formats the report viewer offers to save in, each with its JasperReports save contributor.
 */
public enum Extension {

    PDF(JRPdfSaveContributor.class);

    private final Class<? extends JRSaveContributor> clazz;

    Extension(Class<? extends JRSaveContributor> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends JRSaveContributor> getClazz() {
        return clazz;
    }
}
