/*
 * Fills a Swing menu with one item per active RelatorioPersonalizado, labelled with the report
 * title. A click either runs the report at once through ExecutorRelatorio with its SQL, name and
 * file location, or, when the report enables parameters, loads it into the shared
 * FormRelatorioPersonalizado dialog and opens that first. The menu is not cleared here, and its
 * visibility is only ever set to hidden.
 */
package com.galrinia.helpers.relatorio;

import com.galrinia.formulario.relatorio.FormRelatorioPersonalizado;
import com.galrinia.modelo.RelatorioPersonalizado;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.estoque.RelatorioPersonalizadoExecutor;
import com.galrinia.repositorio.RelatorioPersonalizadoRepository;
import com.galrinia.repositorio.filtro.RelatorioPersonalizadoFiltro;
import com.galrinia.util.ChamarDialog;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MontarRelatoriosPersonalizado {

    public static void montar(JMenu menu) {

        RelatorioPersonalizadoRepository repository = new RelatorioPersonalizadoRepository();
        RelatorioPersonalizadoFiltro filtro = new RelatorioPersonalizadoFiltro();
        filtro.setAtivo(Boolean.TRUE);
        List<RelatorioPersonalizado> relatorios = repository.filtrados(filtro);

        if (relatorios.isEmpty()) {
            menu.setVisible(Boolean.FALSE);
        } else {
            relatorios.forEach(relatorio -> criar(menu, relatorio));
        }

    }

    private static void criar(JMenu menu, RelatorioPersonalizado relatorio) {
        JMenuItem menuItem = new JMenuItem();
        menuItem.setText(relatorio.getTitulo());
        menuItem.addActionListener((java.awt.event.ActionEvent evt) -> {
            // Chosen on every click, so a change to the report object's flag takes effect without
            // rebuilding the menu.
            if (relatorio.getAtivarParametro()) {
                eventoRelatorioComParametro(relatorio);
            } else {
                eventoRelatorio(relatorio);
            }
        });
        menu.add(menuItem);
    }

    private static void eventoRelatorio(RelatorioPersonalizado relatorio) {
        RelatorioPersonalizadoExecutor relatorioExecutor = new RelatorioPersonalizadoExecutor(relatorio.getSqlRelatorio(), relatorio.getNome(), relatorio.getLocalArquivo());
        ExecutorRelatorio.executar(relatorioExecutor);
    }

    private static void eventoRelatorioComParametro(RelatorioPersonalizado relatorio) {
        JDialog janela = FormRelatorioPersonalizado.getInstancia();
        // The singleton form gets the report, its title and titulos() before ChamarDialog shows
        // it, so the dialog reflects the report of this click rather than any earlier one.
        FormRelatorioPersonalizado.getInstancia().RELATORIO = relatorio;
        FormRelatorioPersonalizado.getInstancia().frameInterno.setTitle(relatorio.getTitulo());
        FormRelatorioPersonalizado.getInstancia().titulos();
        ChamarDialog.chamar(janela, true);
    }
}
