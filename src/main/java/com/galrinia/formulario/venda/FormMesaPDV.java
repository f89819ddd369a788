/*
 * Shows the restaurant's tables as a grid of buttons, each marked occupied (it has an open sale),
 * reserved for today, or free, with a click action and right-click menu to match. estruturarMesas
 * and the F5 key first run pesquisarVendas, which fills MESAS and MESAS_ID from open sales that
 * have a table, and then run montarMesas, which rebuilds the grid and sends every new button
 * through validarMesa. The order matters: montarMesas classifies buttons against whatever the two
 * lists hold at that moment. An occupied button keeps its sale id as tooltip text, and its menu
 * actions read it back with Long.parseLong. One instance lives in a static field; closing the
 * dialog clears that field, so the next getInstancia builds a fresh one.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.BuscarMesaReservadaPeloNumero;
import com.galrinia.helpers.venda.VendaExibirPagamentoParcialRemover;
import com.galrinia.helpers.venda.VendaFecharVendaMesaPDV;
import com.galrinia.helpers.venda.VendaInformarMesaPDV;
import com.galrinia.helpers.venda.VendaSetarVendaMesaPDV;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.MesaIdPDV;
import com.galrinia.modelo.MesaReservada;
import com.galrinia.modelo.ViewVendaPendente;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.MesaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.ConverteByteToImageIcon;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class FormMesaPDV extends javax.swing.JDialog {

    /**
     * Trimmed table labels of the open sales, filled by pesquisarVendas; validarMesa uses contains
     * on this list to decide whether a button is occupied.
     */
    private final List<String> MESAS = new LinkedList<>();
     /**
      * Pairs each table label with its sale id, in the same order as MESAS; if two sales share a
      * label, validarMesa stops at the first match.
      */
     private final List<MesaIdPDV> MESAS_ID = new LinkedList<>();
    /**
     * Cached instance returned by getInstancia; fechar and the ESC action set it to null so that
     * closing forces a rebuild on the next call.
     */
    private static FormMesaPDV formMesaPDV;
    private JDialog janela;
    
    
    /**
     * Shared by pesquisarVendas, eventoMesaOcupada and eventoExibirPrevia.
     */
    private VendaRepository repository;

    public FormMesaPDV() {
        initComponents();
        
        repository = new VendaRepository();
        // A fully transparent background is applied to the window itself further down, so the
        // dialog must be undecorated by then; the background image in lbFundo gives the visible
        // shape.
        setUndecorated(true);
        getRootPane().setOpaque(false);
        getContentPane().setBackground(new Color(0, 0, 0, 0));
        setBackground(new Color(0, 0, 0, 0));
        lbFundo.setBackground(new Color(0, 0, 0, 0));
        panelFundo.setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Define o KeyStroke para a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Define a ação a ser tomada quando a tecla ESC é pressionada
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Does the same teardown as fechar, then returns focus to the sale form's code
                // field with its text selected, so the next keystroke replaces the code.
                janela = null;
                formMesaPDV = null;
                dispose();
                FormVendaTabela.getInstancia().txtCodigo.grabFocus();
                FormVendaTabela.getInstancia().txtCodigo.selectAll();
            }
        };
        // Obtém a InputMap do componente
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");

        // Obtém a ActionMap do componente e mapeia a ação ao nome
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

        // Define a ação a ser tomada quando a tecla F5 é pressionada
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                 // Reloads the sales before rebuilding; without this step the grid would be
                 // redrawn from the old lists.
                 pesquisarVendas();
                 montarMesas();
            }
        };
        // Obtém a InputMap do componente
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");

        // Obtém a ActionMap do componente e mapeia a ação ao nome
        getRootPane().getActionMap().put("F5", f5Action);
        
        
        KeyStroke controlKeyStrokeP = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);// Define a ação a ser tomada quando as teclas CTRL+P são pressionadas
        Action controlActionP = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
            }
        };
        // Obtém a InputMap do componente
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeP, "VK_P");
        // Obtém a ActionMap do componente e mapeia a ação ao nome
        getRootPane().getActionMap().put("VK_P", controlActionP);
        
        
        // Fills the grid at construction, so every new instance starts from the current database
        // state.
        estruturarMesas();
    }
    
    /**
     * Creates the dialog only when no instance is cached; after fechar or ESC the next call builds
     * a new, freshly loaded one.
     */
    public static FormMesaPDV getInstancia() {
        if (formMesaPDV == null) {
            formMesaPDV = new FormMesaPDV();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        return formMesaPDV;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Lays out a 1020x760 background image with the table grid scrolled inside a 960x560 area
        // at (30,162) and a close button in the lower right.
        menuAdicionais = new javax.swing.JPopupMenu();
        menuItemRemoverAdicionais = new javax.swing.JMenuItem();
        panelFundo = new javax.swing.JPanel();
        scroolBotoesProdutos = new javax.swing.JScrollPane();
        panelBotoesProdutos = new javax.swing.JPanel();
        txtFecharJanela = new javax.swing.JButton();
        lbFundo = new javax.swing.JLabel();

        menuItemRemoverAdicionais.setText("Remover registro");
        menuItemRemoverAdicionais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverAdicionaisActionPerformed(evt);
            }
        });
        menuAdicionais.add(menuItemRemoverAdicionais);

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        panelFundo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        scroolBotoesProdutos.setBorder(null);
        // With horizontal scrolling disabled, the grid wraps into rows and scrolls only vertically
        // when there are many tables.
        scroolBotoesProdutos.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        panelBotoesProdutos.setBackground(new java.awt.Color(255, 255, 255));
        // Twelve columns is only the initial value; montarMesas replaces this layout with the
        // configured column count.
        panelBotoesProdutos.setLayout(new java.awt.GridLayout(0, 12));
        scroolBotoesProdutos.setViewportView(panelBotoesProdutos);

        panelFundo.add(scroolBotoesProdutos, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 162, 960, 560));

        txtFecharJanela.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtFecharJanela.setText("FECHAR JANELA");
        txtFecharJanela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtFecharJanelaActionPerformed(evt);
            }
        });
        panelFundo.add(txtFecharJanela, new org.netbeans.lib.awtextra.AbsoluteConstraints(820, 738, 200, 22));

        lbFundo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbFundo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/MESAS.png"))); // NOI18N
        lbFundo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        panelFundo.add(lbFundo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1020, 760));

        getContentPane().add(panelFundo, java.awt.BorderLayout.PAGE_START);

        setBounds(0, 0, 1020, 761);
    }// </editor-fold>//GEN-END:initComponents

    private void menuItemRemoverAdicionaisActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverAdicionaisActionPerformed
        
    }//GEN-LAST:event_menuItemRemoverAdicionaisActionPerformed

    private void txtFecharJanelaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFecharJanelaActionPerformed
        // Closes without moving focus back to the sale form, unlike the ESC action.
        fechar();
    }//GEN-LAST:event_txtFecharJanelaActionPerformed

    /**
     * Resets the colours of every table button; only the buttons are touched, not the sale lists.
     */
    private void limparFormulario() {
        limparBotoesProdutos();
    }

    /**
     * Sets the button's icon, tooltip, click action and popup menu from its trimmed text, so the
     * caller must set the text first. For example, if table "7" has open sale 152, the button gets
     * the occupied icon and the tooltip "152", which every menu item of the occupied menu later
     * parses. Each rebuild creates new buttons, so each one receives a single listener.
     */
    private void validarMesa(JButton botao) {
        if (MESAS.contains(botao.getText().trim())) {
            for(MesaIdPDV mesaID : MESAS_ID){
                if(mesaID.getMesa().equalsIgnoreCase(botao.getText().trim())){
                    botao.setToolTipText(String.valueOf(mesaID.getId()));
                    break;
                }
            }
            
            // The occupied state takes priority: no reservation lookup is done for a table that
            // has an open sale.
            botao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/mesa-ocupada.png")));
            botao.addActionListener((ActionEvent evt) -> {
                eventoMesaOcupada(evt, botao);
            });
            criarMenu(botao.getText(), botao);
        } else {
            // PESQUISA SE A MESA ESTA RESERVADA
            BuscarMesaReservadaPeloNumero buscador = new BuscarMesaReservadaPeloNumero();
            // The returned reservation is still checked against today's date below; only a match
            // shows the reserved icon.
            Optional<MesaReservada> reservada = buscador.buscarReservadaHoje(botao.getText().trim());

            if (reservada.isPresent()) {
                // SE FOR A DATA DE HOJE ENTÃO ICONE DE MESA RESERVADA COM DADOS DA RESERVA
                if (reservada.get().getDataReserva().equals(LocalDate.now())) {
                    // A reserved table gets an HTML tooltip with the customer name and the date
                    // the reservation was made, in place of a sale id.
                    botao.setToolTipText("<html><font color=\"red\" size=\"5\">Mesa reservada para "+reservada.get().getCliente().getNomeFantasia()+"<br/>Reservado em "+DataUtil.asString(reservada.get().getDataCadastro())+"</font></html>");
                    botao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/mesa-reservada.png")));
                } else {
                    // SE FOR UMA DATA DIFERENTE DE HOJE ENTÃO ICONE DE MESA LIVRE
                    botao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/mesa-livre.png")));
                }
            } else {
                // SE NÃO ESTIVER RESERVADO ENTAO ICONE DE MESA LIVRE
                botao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/mesa-livre.png")));
            }
            // Reserved and free tables share this click action and the free-table menu; only the
            // icon and tooltip differ.
            botao.addActionListener((ActionEvent evt) -> {
                eventoMesaLivre(evt, botao.getText().trim());
            });
            criarMenuMesaLivre(botao.getText().trim(), botao);
        }
    }

    /**
     * Both lists are cleared before the query. If the query throws, the error is only logged
     * through ErroERPUtil and tables are then shown as not occupied. If one row fails partway
     * through, the lists keep only the rows added before it.
     */
    private void pesquisarVendas() {
        MESAS.clear();
        MESAS_ID.clear();
        try {
            List<ViewVendaPendente> vendas = repository.vendasAndamentoComMesa();
            vendas.forEach((venda) -> {
                MesaIdPDV mesaId = new MesaIdPDV(venda.getMesa().trim(), venda.getId());
                MESAS_ID.add(mesaId);
                MESAS.add(venda.getMesa().trim());
            });
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Public entry point for a full refresh: sales first, then the grid.
     */
    public void estruturarMesas() {
        pesquisarVendas();
        montarMesas();
    }

    /**
     * Removes every old button before building new ones. GridLayout(0, n) throws
     * IllegalArgumentException when n is 0; the message is then shown and the previous layout
     * stays. With 8 tables per row and 20 tables, this gives 3 rows, the last holding 4.
     */
    private void montarMesas() {
        panelBotoesProdutos.removeAll();
        try {
            panelBotoesProdutos.setLayout(new GridLayout(0, FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaQuantidadeMesaPorLinha()));
        } catch (java.lang.IllegalArgumentException ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

        scroolBotoesProdutos.setViewportView(panelBotoesProdutos);
        panelBotoesProdutos.repaint();
        // In static mode, buttons are numbered 1 through the configured count and no table records
        // are read; otherwise one button is made per Mesa row that matches an empty filter.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
            for (int i = 1; i <= FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaQuantidadeMesa(); i++) {
                montarBotaoEstatico(i);
            }
        } else {
            List<Mesa> mesas = new ArrayList<>();
            MesaRepository mesaRepository = new MesaRepository();
            MesaFiltro filtro = new MesaFiltro();
            mesas = mesaRepository.filtrados(filtro);
            for(Mesa mesa : mesas){
                montarBotao(mesa);
            }
        }
    }

    /**
     * validarMesa runs right after the text is set because it reads that text; the styling that
     * follows does not change the icon, tooltip or listeners it sets.
     */
    private void montarBotaoEstatico(int i) {
        JButton botao = new JButton();
        botao.setFont(new java.awt.Font("Tahoma", 12, 20));
        botao.setSize(50, 50);
        botao.setText(String.valueOf(i));
        validarMesa(botao);
        botao.setBorder(null);
        botao.setContentAreaFilled(false);
        botao.setOpaque(true);
        botao.setForeground(Color.BLACK);
        botao.setBackground(Color.WHITE);
        botao.setFocusPainted(false);
        botao.setHorizontalTextPosition(SwingConstants.CENTER);
        botao.setVerticalTextPosition(SwingConstants.CENTER);
        botao.setHorizontalAlignment(SwingConstants.CENTER);
        botao.setVerticalAlignment(SwingConstants.CENTER);
        panelBotoesProdutos.add(botao);
    }
    
    /**
     * Same as montarBotaoEstatico, but the label comes from the table's number, and the focus
     * painting is left at its default.
     */
    private void montarBotao(Mesa mesa) {
        JButton botao = new JButton();
        botao.setFont(new java.awt.Font("Tahoma", 12, 20));
        botao.setSize(50, 50);
        botao.setText(mesa.getNumero().toString());
        validarMesa(botao);
        botao.setBorder(null);
        botao.setContentAreaFilled(false);
        botao.setOpaque(true);
        botao.setForeground(Color.BLACK);
        botao.setBackground(Color.WHITE);
        botao.setHorizontalTextPosition(SwingConstants.CENTER);
        botao.setVerticalTextPosition(SwingConstants.CENTER);
        botao.setHorizontalAlignment(SwingConstants.CENTER);
        botao.setVerticalAlignment(SwingConstants.CENTER);
        panelBotoesProdutos.add(botao);
    }

    /**
     * Hands over the button itself; its tooltip holds the sale id that validarMesa set.
     */
    public void eventoMesaOcupada(ActionEvent evt, final JButton botao) {
        ProcessandoRotina.exibir("Lançando informações da mesa...");
        VendaSetarVendaMesaPDV.setar(repository, botao);
    }
    
     /**
      * Two checks come first: the user's group must allow switching a sale to mobile, and the
      * logged-in user must confirm authorization. Only then is the sale with this id marked as
      * mobile, the sale form reopened and the progress indicator closed. A local repository is
      * used here instead of the field.
      */
     public void eventoMesaOcupadaMudarParaMobile(ActionEvent evt, final Long idVenda) {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarVendaParaMobile()) {
            if (ChamarDialog.confirmarAutorizacaoUsuarioLogado()) {
                ProcessandoRotina.exibir();
                VendaRepository repository = new VendaRepository();
                repository.setarComoMobilePorMesa(idVenda);
                FormVendaTabela.getInstancia().abreVenda();
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("Mesa alterada para COMANDA");
            }
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Passes the trimmed table label to VendaInformarMesaPDV after showing the progress indicator.
     */
    public void eventoMesaLivre(ActionEvent evt, String mesa) {
        ProcessandoRotina.exibir();
        VendaInformarMesaPDV vendaInformarMesaPDV = new VendaInformarMesaPDV();
        vendaInformarMesaPDV.informarNumeroMesa(mesa);
    }

    /**
     * The content area and border are removed even when the photo is null; in that case the icon
     * stays as it was.
     */
    private void setarImagem(byte[] foto, JButton botao) {
        botao.setContentAreaFilled(Boolean.FALSE);
        botao.setBorderPainted(Boolean.FALSE);
        if (Optional.ofNullable(foto).isPresent()) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            botao.setIcon(image);
        }
    }

    /**
     * Clears every button first, so at most one button is green at a time.
     */
    private void selecionarBotaoProdutos(JButton botao) {
        limparBotoesProdutos();
        botao.setForeground(Color.BLACK);
        botao.setBackground(Color.green);
    }

    private void limparBotoesProdutos() {
        for (Component component : panelBotoesProdutos.getComponents()) {
            // The cast holds because montarMesas adds only JButtons to this panel.
            JButton botaoPanel = (JButton) component;
            botaoPanel.setForeground(Color.BLACK);
            botaoPanel.setBackground(Color.WHITE);
        }
    }

    /**
     * Every 10 seconds, queues a reload of sales and the grid onto the Swing event thread, so the
     * components are only touched there; an interrupt during the sleep ends the loop.
     */
    private class AtualizaMesaRunnable implements Runnable {

        @Override
        public void run() {
            try {
                while (true) {

                    java.awt.EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            pesquisarVendas();
                            montarMesas();
                        }
                    });

                    Thread.sleep(10000);
                }

            } catch (InterruptedException e) {

            }
        }
    }

    /**
     * Clears the cached instance before dispose, so getInstancia afterwards builds and loads a new
     * dialog.
     */
    public void fechar() {
        janela = null;
        formMesaPDV = null;
        dispose();
    }

    /**
     * Builds the occupied-table menu: preview, change table, mobile switch, join, close sale and
     * remove payment, with separators between groups. Each helper sets the same menu on the
     * button, so the button ends up with the complete menu.
     */
    private void criarMenu(String mesa, JButton botao) {
        JPopupMenu popupMenu = new JPopupMenu();
        menuVisualizarPreviaMesa(mesa, popupMenu, botao);
        menuAlterarMesa(mesa, popupMenu, botao);
        montarSeparadorMenu(popupMenu, botao);
        menuAlterarMesaParaMobile(mesa, popupMenu, botao);
        montarSeparadorMenu(popupMenu, botao);
        menuUnirMesa(mesa, popupMenu, botao);
        menuFecharMesa(mesa, popupMenu, botao);
        montarSeparadorMenu(popupMenu, botao);
        menuRemoverPagamentoParcial(mesa, popupMenu, botao);
    }
    
    /**
     * A free or reserved table only offers the reservation item.
     */
    private void criarMenuMesaLivre(String mesa, JButton botao){
        JPopupMenu popupMenu = new JPopupMenu();
        menuReservarMesa(mesa, popupMenu, botao);
        montarSeparadorMenu(popupMenu, botao);
    }

    private void montarSeparadorMenu(JPopupMenu popupMenu, JButton botao) {
        JSeparator separador = new JSeparator();
        popupMenu.add(separador);
        botao.setComponentPopupMenu(popupMenu);
    }

    private void menuRemoverPagamentoParcial(String mesa, JPopupMenu popupMenu, JButton botao) {
        JMenuItem menuPagamento = new JMenuItem();
        menuPagamento.setFont(new java.awt.Font("Dialog", 1, 24));
        menuPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png")));
        // The sale id appears in the label as captured when the menu is built; the action reads
        // the tooltip again at click time.
        menuPagamento.setText("Remover pagamento da mesa " + mesa + ", venda id[ "+botao.getToolTipText()+" ]");
        menuPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                // parseLong succeeds here because, on occupied buttons, validarMesa sets the
                // tooltip to the sale id.
                eventoMenuMesaRemoverPagamentoParcial(evt, Long.parseLong(botao.getToolTipText()));
            }
        });
        popupMenu.add(menuPagamento);
        botao.setComponentPopupMenu(popupMenu);
    }

    private void menuVisualizarPreviaMesa(final String mesa, JPopupMenu popupMenu, JButton botao) {
        JMenuItem menuPagamento = new JMenuItem();
        menuPagamento.setFont(new java.awt.Font("Dialog", 1, 24));
        menuPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPCP.png")));
        menuPagamento.setText("Visualizar Prévia da mesa " + mesa + ", venda id[ "+botao.getToolTipText()+" ]");
        menuPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                // Takes the preview's sale id from the same tooltip as the other occupied-table
                // actions.
                eventoExibirPrevia(evt, Long.parseLong(botao.getToolTipText()));
            }
        });
        popupMenu.add(menuPagamento);
        botao.setComponentPopupMenu(popupMenu);
    }

    private void menuUnirMesa(final String mesa, JPopupMenu popupMenu, JButton botao) {
        JMenuItem menuPagamento = new JMenuItem();
        menuPagamento.setFont(new java.awt.Font("Dialog", 1, 24));
        menuPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btRma.gif")));
        menuPagamento.setText("Unir mesa " + mesa);
        menuPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                // Passes the label captured when the menu was built, untrimmed as given by
                // criarMenu.
                eventoUnirMesa(evt, mesa);
            }
        });
        popupMenu.add(menuPagamento);
        botao.setComponentPopupMenu(popupMenu);
    }

    private void menuAlterarMesa(final String mesa, JPopupMenu popupMenu, JButton botao) {
        JMenuItem menuPagamento = new JMenuItem();
        menuPagamento.setFont(new java.awt.Font("Dialog", 1, 24));
        menuPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btFinalizaOP.gif")));
        menuPagamento.setText("Alterar mesa " + mesa);
        menuPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                eventoAlterarMesa(evt, mesa);
            }
        });
        popupMenu.add(menuPagamento);
        botao.setComponentPopupMenu(popupMenu);
    }

    private void menuFecharMesa(final String mesa, JPopupMenu popupMenu, JButton botao) {
        JMenuItem menuPagamento = new JMenuItem();
        menuPagamento.setFont(new java.awt.Font("Dialog", 1, 24));
        menuPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btFlechaDir.gif")));
        menuPagamento.setText("Fechar mesa " + mesa+", venda id[ "+botao.getToolTipText()+" ]");
        menuPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                // Closes the sale identified by the id stored in the button's tooltip.
                eventoFecharVenda(evt, Long.parseLong(botao.getToolTipText()));//EVENTO PARA FECHAR MESA
            }
        });
        popupMenu.add(menuPagamento);
        botao.setComponentPopupMenu(popupMenu);
    }
    
    private void menuAlterarMesaParaMobile(final String mesa, JPopupMenu popupMenu, JButton botao) {
        JMenuItem menuPagamento = new JMenuItem();
        menuPagamento.setFont(new java.awt.Font("Dialog", 1, 24));
        menuPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/estado_cancelado.png")));
        menuPagamento.setText("Alterar mesa " + mesa + " para COMANDA");
        menuPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                // The permission and confirmation checks happen inside
                // eventoMesaOcupadaMudarParaMobile, not here.
                eventoMesaOcupadaMudarParaMobile(evt, Long.parseLong(botao.getToolTipText()));
            }
        });
        popupMenu.add(menuPagamento);
        botao.setComponentPopupMenu(popupMenu);
    }
    
    private void menuReservarMesa(final String mesa, JPopupMenu popupMenu, JButton botao) {
        JMenuItem menuPagamento = new JMenuItem();
        menuPagamento.setFont(new java.awt.Font("Dialog", 1, 24));
        menuPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCQ.gif")));
        menuPagamento.setText("Reservar mesa " + mesa);
        // Reservation permission depends on configuration and is checked in eventoReservarMesa.
        menuPagamento.addActionListener((final ActionEvent evt) -> {
            eventoReservarMesa(evt, mesa);
        });
        popupMenu.add(menuPagamento);
        botao.setComponentPopupMenu(popupMenu);
    }
    
    private void eventoMenuMesaRemoverPagamentoParcial(ActionEvent evt, Long idVendaMesa) {
        // Hands the sale id straight to VendaExibirPagamentoParcialRemover.
        VendaExibirPagamentoParcialRemover.exibir(idVendaMesa);
    }

    private void eventoExibirPrevia(ActionEvent evt, Long idVendaMesa) {
        // Builds a temporary button only to carry the sale id as its tooltip, the same way
        // validarMesa does, because setarPrevia takes a button.
        JButton botao = new JButton();
        botao.setToolTipText(String.valueOf(idVendaMesa));
        VendaSetarVendaMesaPDV.setarPrevia(repository, botao);
    }

    private void eventoFecharVenda(ActionEvent evt, Long idVendaMesa) {
        VendaFecharVendaMesaPDV.setar(idVendaMesa);
    }

    private void eventoUnirMesa(ActionEvent evt, String mesa) {
        ProcessandoRotina.exibir();

        // getInstancia is called before writing the form's static fields so they exist. The second
        // table field is cleared and focused, and the progress indicator is closed before the
        // dialog is shown.
        JDialog janelaUnir = FormUnirMesa.getInstancia();
        FormUnirMesa.txtMesaAtual.setText(mesa);
        FormUnirMesa.txtMesaUniao.setText("");
        FormUnirMesa.txtMesaUniao.grabFocus();
        FormUnirMesa.txtMesaUniao.selectAll();
        ProcessandoRotina.fechar();
        ChamarDialog.chamar(janelaUnir, true);
    }

    private void eventoAlterarMesa(ActionEvent evt, String mesa) {
        ProcessandoRotina.exibir();

        // Same prefill as the join flow: the current table is filled in and the target table is
        // blank and focused.
        JDialog janelaAlterar = FormVendaAlterarMesa.getInstancia();
        FormVendaAlterarMesa.txtMesaAtual.setText(mesa);
        FormVendaAlterarMesa.txtMesaUniao.setText("");
        FormVendaAlterarMesa.txtMesaUniao.grabFocus();
        FormVendaAlterarMesa.txtMesaUniao.selectAll();
        ProcessandoRotina.fechar();
        ChamarDialog.chamar(janelaAlterar, true);
    }
    
    private void eventoReservarMesa(ActionEvent evt, String mesa) {
        // Reservations are allowed only when static tables are off; in static mode only a message
        // is shown and no dialog opens.
        if(!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()){
            ProcessandoRotina.exibir();

            JDialog janelaReservar = FormVendaReservarMesa.getInstancia();
            FormVendaReservarMesa.txtMesa.setText(mesa);
            FormVendaReservarMesa.txtCliente.setText("");
            FormVendaReservarMesa.txtCliente.grabFocus();
            FormVendaReservarMesa.txtCliente.selectAll();
            ProcessandoRotina.fechar();
            ChamarDialog.chamar(janelaReservar, true);
        }else{
            MensagemUtil.mensagemGrande("<html><h2>Só é possível reservar mesas quando a configuração de mesa estática não estiver ativada</h2></html>");
        }
        
    }
    
    // Variables declaration - do not modify                     
    private javax.swing.JLabel lbFundo;
    private javax.swing.JPopupMenu menuAdicionais;
    private javax.swing.JMenuItem menuItemRemoverAdicionais;
    /**
     * Holds only the table buttons built by montarMesas; limparBotoesProdutos relies on that for
     * its cast.
     */
    private javax.swing.JPanel panelBotoesProdutos;
    private javax.swing.JPanel panelFundo;
    private javax.swing.JScrollPane scroolBotoesProdutos;
    private javax.swing.JButton txtFecharJanela;
    // End of variables declaration                   
}
