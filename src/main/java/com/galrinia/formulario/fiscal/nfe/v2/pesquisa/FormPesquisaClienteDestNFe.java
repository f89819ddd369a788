/*
 * Shows a borderless dialog that searches clients by the text typed in a field, lists them in a
 * table and hands the chosen client to an EmissaoNFe screen. Pressing ENTER in the field runs
 * setarDados, which fetches matches through listar and ClienteRepository, loads them into
 * tableModel and moves focus to the table. ENTER on the table, a left double-click or the
 * Selecionar button calls setaCliente, which passes the row's Cliente to the screen given to
 * informarTela. One instance is shared through the static reference behind getInstancia, and both
 * setaCliente and fechar clear that reference before disposing, so the next call builds a fresh
 * dialog.
 */
package com.galrinia.formulario.fiscal.nfe.v2.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class FormPesquisaClienteDestNFe extends JDialog {

    /**
     * Receives the selected client; it must be set through informarTela before a selection, or
     * setaCliente throws on the null reference, records the error and leaves the dialog open.
     */
    private EmissaoNFe tela;
    
    AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Column order is id, nomeFantasia, razaoSocial, cpfCnpj, and the widths set by index in the
     * constructor follow that order; the "ID" header text is also what the header renderer looks
     * for.
     */
    final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cpfCnpj:Cpf/CNPJ");
    List<Cliente> clientes = new LinkedList<>();
    
    /**
     * Shared instance handed out by getInstancia; it is set back to null whenever the dialog is
     * closed or a client is chosen.
     */
    private static FormPesquisaClienteDestNFe formPesquisaClienteDestNFe;
    private JDialog janela;
    private BotaoLink botaoLink1;
    private JButton btFechar;
    private BotaoLink btImportar;
    private JPanel centro;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel5;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollTable;
    private JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Static, so every construction replaces it with that instance's field, and the static actions
     * and handlers reach whichever field was created last.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaClienteDestNFe() {
        initComponents();
        // A fully transparent background (alpha 0) on the undecorated dialog lets the rounded
        // corners of the title and footer panels show instead of a square frame.
        setBackground(new Color(0,0,0,0));
        setIconImage(new IconeSistema().iconeDoSistema());

        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC close the dialog whichever component inside it has
        // focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Returning focus to the field and selecting its text means the next keystrokes
                // replace the previous query.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        // With auto-resize off the preferred widths hold: 75 + 325 + 325 + 200 = 925 pixels, wider
        // than the 909-pixel dialog minus its borders, so the horizontal scroll bar comes into
        // play.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // This replaces the empty placeholder model from initComponents and rebuilds the column
        // model, so the widths below must be set after this call.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer(){
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A new TableHeader is built for every header cell, using the header value as its
                // text.
                TableHeader h = new TableHeader(value +"");
                // Only the column whose index matches what PegaColunaTabela.pegar returns for "ID"
                // is centered; renaming that header in the model spec changes the lookup.
                if(column == PegaColunaTabela.pegar(tbRegistros, "ID")){
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });
        scrollTable.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollTable.getHorizontalScrollBar().setUI(new ModernScrollBarUI());

        // ENTER on the table selects the highlighted client
        InputMap im = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        // ENTER is rebound to whatever action name the table's map already holds for VK_GREATER.
        // This replaces the table's own ENTER handling. Line 141 then installs enterAction under
        // that same name, so any other key mapped to that name also selects a client.
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // getSelectedRow returns -1 when no row is selected, so ENTER with nothing
                // selected does nothing.
                if (tbRegistros.getSelectedRow() != -1) {
                    setaCliente();
                }
            }
        };
        tbRegistros.getActionMap().put(im.get(enter), enterAction);

        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Single clicks and other buttons only move the selection; only a left
                // double-click picks the client.
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    if (tbRegistros.getSelectedRow() != -1) {
                        setaCliente();
                    }
                }
            }
        });
        
        // Queued on the event thread so the focus request runs after the constructor and the code
        // that created the dialog have finished.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
    }

    /**
     * Lazily creates the dialog; after fechar or a successful setaCliente the reference is null
     * again, so this returns a new dialog with an empty table and search field.
     */
    public static FormPesquisaClienteDestNFe getInstancia() {
        if (formPesquisaClienteDestNFe == null) {
            formPesquisaClienteDestNFe = new FormPesquisaClienteDestNFe();
        }
        return formPesquisaClienteDestNFe;
    }
    
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        jPanel5 = new JPanel();
        jLabel8 = new JLabel();
        panelNome3 = new EPanelShadow();
        txtPesquisaNome = new JTextField();
        panelTabela = new EPanelShadow();
        scrollTable = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        // The close request is ignored here; the dialog closes only through fechar, reached by ESC
        // or either close button.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new Dimension(909, 523));
        setUndecorated(true);
        setResizable(false);

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE CLIENTES");
        titulo.add(jLabel7, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jPanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new Dimension(80, 80));
        jPanel5.setLayout(new BorderLayout());

        jLabel8.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("   NOME DO CLIENTE");
        jPanel5.add(jLabel8, BorderLayout.NORTH);

        panelNome3.setBackground(new Color(255, 255, 204));
        panelNome3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new Color(255, 255, 204));
        panelNome3.setLayout(new BorderLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisaNome, BorderLayout.CENTER);

        jPanel5.add(panelNome3, BorderLayout.CENTER);

        centro.add(jPanel5, BorderLayout.PAGE_START);

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model with no columns; the constructor swaps in tableModel.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection keeps setaCliente working on exactly one row.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, BorderLayout.CENTER);

        centro.add(panelTabela, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new Dimension(150, 40));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btImportar.setBackground(new Color(255, 102, 102));
        btImportar.setForeground(new Color(255, 102, 102));
        btImportar.setText("Selecionar");
        btImportar.setPreferredSize(new Dimension(150, 40));
        btImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        setBounds(0, 0, 909, 523);
    }// </editor-fold>                        

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {                                           
        // Only ENTER starts a search; the table is not refreshed while typing.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }                                          

    private void botaoLink1ActionPerformed(ActionEvent evt) {                                           
        fechar();
    }                                          

    private void btImportarActionPerformed(ActionEvent evt) {                                           
        if(tbRegistros.getSelectedRow()!=-1){
            setaCliente();
        }
    }                                          

    private void btFecharActionPerformed(ActionEvent evt) {                                         
        fechar();
    }                                        

    public void informarTela(EmissaoNFe tela){
        this.tela = tela;        
    }
    
    /**
     * Passes the trimmed field text to the repository; if the query throws, the exception is
     * recorded and the empty list is returned, so the table is cleared instead of the error
     * reaching the caller.
     */
    private List<Cliente> listar(){
        ClienteRepository clienteRepository = new ClienteRepository();
        List<Cliente> list = new LinkedList<>();
        try {
            list = clienteRepository.byNomeFantasiaCpfCnpj(txtPesquisaNome.getText().trim());
        } catch (Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    
    /**
     * Clearing the selection first drops any row index left from the previous results before
     * GuiUtils is asked to select and scroll to row 0, so a second ENTER on the table can take the
     * first match.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbRegistros, 0);
    }

    public JTable getTbClientes() {
        return tbRegistros;
    }

    /**
     * Only replaces the field; the model, renderers and listeners installed in the constructor
     * stay on the original table, while setaCliente and the other handlers read this field.
     */
    public void setTbClientes(JTable tbRegistros) {
        this.tbRegistros = tbRegistros;
    }

    private void setaCliente() {
        try {
            // The view index is used directly as the model index; they match because no row sorter
            // is installed on this table.
            int vwSelected = tbRegistros.getSelectedRow();
            Cliente objeto = tableModel.getValue(vwSelected);
            // A null value skips the callback and keeps the shared reference, but the dialog is
            // still disposed below.
            if (objeto != null) {
                tela.setarDadosDoCliente(objeto);
                janela = null;
                // Clearing the static reference makes getInstancia build a new dialog the next
                // time instead of reusing this disposed one.
                formPesquisaClienteDestNFe = null;
            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }
    
    /**
     * Used by ESC and both close buttons; clearing the static reference before dispose means a
     * later getInstancia never returns this closed dialog.
     */
    public void fechar() {
        janela = null;
        formPesquisaClienteDestNFe = null;
        dispose();
    }
}
