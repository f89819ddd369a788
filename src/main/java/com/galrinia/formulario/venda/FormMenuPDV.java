package com.galrinia.formulario.venda;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Top menu of the PDV (FormVendaTabela), shown when the company enables it: each entry runs the
 * same action as the PDV's function key, so the menu and the keys always do the same thing.
 */
public class FormMenuPDV extends JMenuBar {

    private static FormMenuPDV formMenuPDV;

    public FormMenuPDV() {
        initComponents();
    }

    public static FormMenuPDV getInstancia() {
        if (formMenuPDV == null) {
            formMenuPDV = new FormMenuPDV();
        }
        return formMenuPDV;
    }

    private void initComponents() {

        menuVenda = new JMenu("Venda");
        menuVenda.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        item(menuVenda, "F1 - Salvar comanda / vendas em andamento", "F1");
        item(menuVenda, "F2 - Pagamento", "F2");
        item(menuVenda, "F3 - Mesas / cancelar última venda", "F3");
        item(menuVenda, "F4 - Pagamento parcial / cliente", "VK_F4");
        item(menuVenda, "F11 - Cancelar venda", "VK_F11");
        add(menuVenda);

        menuItens = new JMenu("Itens");
        menuItens.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        item(menuItens, "F5 - Pesquisar produto", "VK_F5");
        item(menuItens, "F6 - Desconto", "VK_F6");
        item(menuItens, "F7 - Observação", "VK_F7");
        item(menuItens, "F8 - Quantidade", "VK_F8");
        item(menuItens, "F9 - Acréscimos", "VK_F9");
        item(menuItens, "Ctrl+2 - Remover item", "VK_2");
        add(menuItens);

        menuCaixa = new JMenu("Caixa");
        menuCaixa.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        item(menuCaixa, "F10 - Abrir gaveta", "VK_F10");
        item(menuCaixa, "F12 - Caixa / sangria e suprimento", "VK_F12");
        add(menuCaixa);
    }

    /**
     * An entry that runs the PDV action bound under chave.
     */
    private void item(JMenu menu, String texto, String chave) {
        JMenuItem item = new JMenuItem(texto);
        item.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        item.addActionListener(evt -> {
            FormVendaTabela pdv = FormVendaTabela.getInstancia();
            Action acao = pdv.getRootPane().getActionMap().get(chave);
            if (acao != null) {
                acao.actionPerformed(new ActionEvent(pdv, ActionEvent.ACTION_PERFORMED, chave));
            }
        });
        menu.add(item);
    }

    private JMenu menuCaixa;
    private JMenu menuItens;
    private JMenu menuVenda;
}
