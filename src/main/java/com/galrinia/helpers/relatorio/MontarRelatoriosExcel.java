/*
 * Rebuilds a Swing menu from the Excel reports in RelatorioExcelSQLRepository, one item per report
 * labelled with its name, each handing its report to CriarCSVProdutos when clicked. The menu is
 * cleared first, so repeated calls replace its items, and it is hidden when nothing is registered.
 */
package com.galrinia.helpers.relatorio;

import com.galrinia.helpers.cadastro.CriarCSVProdutos;
import com.galrinia.modelo.RelatorioExcelSQL;
import com.galrinia.repositorio.RelatorioExcelSQLRepository;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MontarRelatoriosExcel {

    public void montar(JMenu menu) {
        menu.removeAll();
        RelatorioExcelSQLRepository repository = new RelatorioExcelSQLRepository();
        List<RelatorioExcelSQL> relatorios = repository.relatoriosCadastrados();
        if (relatorios.isEmpty()) {
            menu.setVisible(Boolean.FALSE);
        } else {
            menu.setVisible(Boolean.TRUE);
            // Each listener captures its own report, so a click always exports the report it is
            // labelled with.
            relatorios.forEach(relatorio -> criar(menu, relatorio));
        }
    }

    private void criar(JMenu menu, RelatorioExcelSQL relatorio) {
        JMenuItem menuItem = new JMenuItem();
        menuItem.setText(relatorio.getNome());
        menuItem.addActionListener((java.awt.event.ActionEvent evt) -> {
            eventoRelatorio(relatorio);
        });
        menu.add(menuItem);
    }

    private void eventoRelatorio(RelatorioExcelSQL relatorio) {
        CriarCSVProdutos criador = new CriarCSVProdutos();
        criador.criarCSV(relatorio);
    }
}
