/*
 * A borderless modal-style dialog that reassigns the client of an existing sale and saves it. A
 * caller passes the sale to setarDados, which fills the read-only sale fields and keeps the sale
 * in vendaAlterar. The new client comes either from typing an id and pressing Enter, which looks
 * it up directly, or from the client search dialog, which calls back through setarDadosDoCliente.
 * Either path sets clienteSelecionado, which the confirm button requires before it updates the
 * sale, saves it, refreshes the sales list table and closes. One instance is shared through
 * getInstancia, and fechar clears that shared reference so the next request builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.towel.time.DateUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FormPesquisaClienteAlterarVenda extends javax.swing.JDialog implements RecebeClientePesquisa{
    
    /**
     * Selected replacement client. It is set by the id lookup or the search callback and cleared
     * by Limpar and fechar; alterarCliente does nothing but warn while it is null.
     */
    public Cliente clienteSelecionado;
    /**
     * Sale being edited, set only by setarDados. alterarCliente changes this object in place
     * before saving it, so setarDados must run before the confirm button is used.
     */
    private Venda vendaAlterar;
    /**
     * Shared instance handed out by getInstancia. fechar sets it back to null, so a closed dialog
     * is never reused and each reopening starts with empty fields.
     */
    private static FormPesquisaClienteAlterarVenda formPesquisaClienteAlterarVenda;
    /**
     * Last client search dialog opened from here, kept only until fechar clears it.
     */
    private JDialog janela;
    
    public FormPesquisaClienteAlterarVenda() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Both shortcuts are bound with WHEN_IN_FOCUSED_WINDOW, so they fire whichever component
        // in this dialog has focus, not only the root pane.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With no title bar and DO_NOTHING_ON_CLOSE, Escape and a successful change are
                // the only ways this code closes the dialog; both go through fechar so the shared
                // instance is reset.
                fechar();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 returns the user to the id field with its text selected, so the next
                // keystrokes replace the old code.
                txtPesquisaCodigo.grabFocus();
                txtPesquisaCodigo.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        
        // The window is not shown yet at this point, so this request may not take effect;
        // getInstancia repeats it later.
        txtPesquisaCodigo.grabFocus();
        txtPesquisaCodigo.selectAll();
    }
    
    /**
     * Lazily creates the shared dialog. Only a new instance gets the deferred focus request; a
     * reused one keeps whatever focus it had.
     */
    public static FormPesquisaClienteAlterarVenda getInstancia(){
        if(formPesquisaClienteAlterarVenda == null){
            formPesquisaClienteAlterarVenda = new FormPesquisaClienteAlterarVenda();
            // invokeLater defers the focus request until the current event finishes, giving the
            // caller the chance to show the dialog first. The runnable reads the static field when
            // it runs, so it targets the newest instance's field.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaCodigo.grabFocus();
                    txtPesquisaCodigo.selectAll();
                }
            });
        }
        return formPesquisaClienteAlterarVenda;
    }

    @SuppressWarnings("unchecked")    
    
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        frase = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        conteudo = new javax.swing.JPanel();
        txtPesquisaCodigo = new javax.swing.JTextField();
        jButton4 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        txtCodigoVenda = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtClienteVenda = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtValorVenda = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtDataVenda = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        rodape = new javax.swing.JPanel();
        jButton5 = new javax.swing.JButton();

        // The window's close button is ignored; closing is handled by fechar so state is reset.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(798, 414));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(798, 414));
        setResizable(false);
        setSize(new java.awt.Dimension(798, 414));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 255, 255));
        titulo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 15, 0));
        titulo.setLayout(new java.awt.BorderLayout());

        frase.setBackground(new java.awt.Color(51, 153, 255));
        frase.setPreferredSize(new java.awt.Dimension(40, 40));
        frase.setLayout(new java.awt.BorderLayout());

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("ALTERAÇÃO DE CLIENTE DE VENDA");
        frase.add(jLabel1, java.awt.BorderLayout.CENTER);

        titulo.add(frase, java.awt.BorderLayout.NORTH);

        conteudo.setBackground(new java.awt.Color(255, 255, 255));
        conteudo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
        txtPesquisaCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 22)); // NOI18N
        txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCodigoKeyPressed(evt);
            }
        });
        // Absolute constraints are x, y, width, height. The code box spans x 5 to 135 and the name
        // box starts at 134, so the two overlap by one pixel and their borders draw as one line.
        conteudo.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 130, 35));

        jButton4.setBackground(new java.awt.Color(255, 102, 102));
        jButton4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 22)); // NOI18N
        jButton4.setForeground(new java.awt.Color(255, 255, 255));
        jButton4.setText("Limpar");
        jButton4.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        conteudo.add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 30, 100, 35));

        jLabel4.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel4.setText("Código");
        conteudo.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 0, 130, 30));

        jButton3.setBackground(new java.awt.Color(51, 153, 255));
        jButton3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 22)); // NOI18N
        jButton3.setForeground(new java.awt.Color(255, 255, 255));
        jButton3.setText("Pesquisar");
        jButton3.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        // Pesquisar starts at 545, right where the name box ends (134 + 410 + 1), and Limpar
        // follows at 660 (545 + 110 + 5).
        conteudo.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(545, 30, 110, 35));

        // Not editable, but still focusable, so it still receives the F1 key handled in
        // txtPesquisaNomeKeyPressed.
        txtPesquisaNome.setEditable(false);
        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 22)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        conteudo.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 30, 410, 35));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel2.setText("Nome do novo cliente da venda");
        conteudo.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, -1, 410, 30));

        titulo.add(conteudo, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 15, 15));
        centro.setOpaque(false);
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
        txtCodigoVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigoVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 22)); // NOI18N
        txtCodigoVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtCodigoVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoVendaKeyPressed(evt);
            }
        });
        centro.add(txtCodigoVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 130, 35));

        jLabel5.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel5.setText("Venda");
        centro.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 0, 130, 30));

        // The current client, value and date fields are display only; setarDados is what fills
        // them.
        txtClienteVenda.setEditable(false);
        txtClienteVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtClienteVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 22)); // NOI18N
        txtClienteVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtClienteVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteVendaKeyPressed(evt);
            }
        });
        centro.add(txtClienteVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, 30, 630, 35));

        jLabel3.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel3.setText("Cliente atual da venda");
        centro.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(134, -1, 410, 30));

        txtValorVenda.setEditable(false);
        txtValorVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtValorVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 22)); // NOI18N
        txtValorVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtValorVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorVendaKeyPressed(evt);
            }
        });
        centro.add(txtValorVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 100, 220, 35));

        jLabel6.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel6.setText("Valor da venda");
        centro.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 70, 170, 30));

        txtDataVenda.setEditable(false);
        txtDataVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtDataVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 22)); // NOI18N
        txtDataVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtDataVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataVendaKeyPressed(evt);
            }
        });
        centro.add(txtDataVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 170, 220, 35));

        jLabel7.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        jLabel7.setText("Data da venda");
        centro.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 140, 170, 30));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setMinimumSize(new java.awt.Dimension(60, 60));
        rodape.setOpaque(false);

        jButton5.setBackground(new java.awt.Color(255, 102, 102));
        jButton5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jButton5.setForeground(new java.awt.Color(255, 255, 255));
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        jButton5.setText("Alterar cliente da venda");
        jButton5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton5.setPreferredSize(new java.awt.Dimension(600, 60));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        rodape.add(jButton5);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 798, 414);
    }
    
    /**
     * F1 on the name field opens the same client search as the Pesquisar button, with this dialog
     * passed in to receive the chosen client.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            janela = FormPesquisaCliente.getInstancia(this);
            ChamarDialog.chamar(janela, true);
        }
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormPesquisaCliente.getInstancia(this);
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Clears only the search inputs and the selection; the sale fields and vendaAlterar stay, so
     * the user can pick another client for the same sale.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        // JTextField treats a null text as empty, so this leaves the field blank.
        txtPesquisaNome.setText(null);
        txtPesquisaCodigo.setText(null);
        this.clienteSelecionado = null;
    }

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        alterarCliente();
    }

    private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {
        // Only Enter triggers the lookup; other keys just edit the field.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            buscarClientePeloId();
        }
    }

    private void txtCodigoVendaKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtClienteVendaKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtValorVendaKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtDataVendaKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Blanks all six text fields but leaves clienteSelecionado and vendaAlterar as they were,
     * unlike the Limpar button, which also drops the selection.
     */
    public void limpar(){
        txtPesquisaCodigo.setText(null);
        txtPesquisaNome.setText(null);
        txtClienteVenda.setText(null);
        txtCodigoVenda.setText(null);
        txtValorVenda.setText(null);
        txtDataVenda.setText(null);
    }
    
    /**
     * Loads a sale for editing. The current client shown is the sale's description, which
     * alterarCliente later overwrites with the new client's trade name.
     */
    public void setarDados(Venda venda){
        this.vendaAlterar = venda;
        txtClienteVenda.setText(venda.getDescricao());
        txtCodigoVenda.setText(venda.getId().toString());
        // The total goes through CampoUtil for display only; the sale's own value is not touched.
        txtValorVenda.setText(CampoUtil.converteBigDecimal2String(venda.getValorTotalProcessado()));
        // Pattern gives day-month-year with a 24-hour time and seconds, separated by dashes and
        // colons.
        txtDataVenda.setText(DateUtils.format(venda.getDtVenda(), "dd-MM-yyyy HH:mm:ss"));
    }
    
    /**
     * Resets every piece of instance state plus the static reference before disposing, so
     * getInstancia creates a new dialog next time instead of returning this one.
     */
    public void fechar(){
        vendaAlterar = null;
        clienteSelecionado = null;
        janela = null;
        formPesquisaClienteAlterarVenda = null;
        dispose();
    }
    
    /**
     * An empty code field opens the client search dialog with this dialog as its receiver. A
     * filled one looks the client up directly.
     */
    private void buscarClientePeloId(){
        // Surrounding spaces are trimmed, so a field holding only blanks counts as empty and opens
        // the search dialog.
        if(txtPesquisaCodigo.getText().trim().length() > 0){
            // The text is parsed as a long id; a value that is not a number makes parseLong throw
            // NumberFormatException, which is not caught here.
            Long id = Long.parseLong(txtPesquisaCodigo.getText().trim());
            BuscarClientePeloId buscador = new BuscarClientePeloId();
            Optional<Cliente> cliente = buscador.buscar(id);
            // When no client has this id nothing changes: the earlier selection and the name shown
            // stay as they were.
            if (cliente.isPresent()) {
                this.clienteSelecionado = cliente.get();
                // The name field shows the company name, while alterarCliente writes the trade
                // name into the sale.
                this.txtPesquisaNome.setText(clienteSelecionado.getRazaoSocial());
            }
        }else{
            janela = FormPesquisaCliente.getInstancia(this);
            ChamarDialog.chamar(janela, true);
        }
    }
    
    /**
     * Requires setarDados to have run so vendaAlterar is set. Steps run in order: update the sale,
     * save it, refresh the sales table, notify, then close.
     */
    private void alterarCliente(){   
        if(clienteSelecionado != null){
            // The sale gets both the client reference and a value built by the client for this
            // sale, so both must be set together.
            this.vendaAlterar.setCliente(clienteSelecionado);
            this.vendaAlterar.setClienteVenda(clienteSelecionado.criarClienteVenda());
            // Client name and sale description both take the trade name; that description is what
            // setarDados shows as the current client when the sale is opened again.
            this.vendaAlterar.setNomeCliente(clienteSelecionado.getNomeFantasia());
            this.vendaAlterar.setDescricao(clienteSelecionado.getNomeFantasia());

            VendaRepository repository = new VendaRepository();
            // Saves the changed sale through a new repository object.
            repository.salvar(vendaAlterar);
            
            // Tells the sales list table that all rows may have changed, so it redraws and shows
            // the new client.
            FormVendasRealizadas.getInstancia().tableModel.fireTableDataChanged();
            
            MensagemUtil.mensagemGrande("Cliente da venda alterado com sucesso...");
            // Closing last also clears vendaAlterar and clienteSelecionado, so a second click
            // cannot reapply the change.
            fechar();
        }else{
            // No client picked yet: the sale is left as it is and the dialog stays open.
            MensagemUtil.mensagemGrande("Selecione um cliente");
        }
    }
    
    @Override
    public void setarDadosDoCliente(Cliente cliente) {
        clienteSelecionado = cliente;
        txtPesquisaCodigo.setText(String.valueOf(cliente.getId()));
        txtPesquisaNome.setText(cliente.getRazaoSocial());
    }
    
    private javax.swing.JPanel centro;
    private javax.swing.JPanel conteudo;
    private javax.swing.JPanel frase;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JPanel titulo;
    /**
     * These text fields are static, so each new dialog instance replaces them; that is what lets
     * the static getInstancia code reach txtPesquisaCodigo.
     */
    public static javax.swing.JTextField txtClienteVenda;
    public static javax.swing.JTextField txtCodigoVenda;
    public static javax.swing.JTextField txtDataVenda;
    public static javax.swing.JTextField txtPesquisaCodigo;
    public javax.swing.JTextField txtPesquisaNome;
    public static javax.swing.JTextField txtValorVenda;
}
